/*
 * Supplies the container transform: the incoming content enters from the left while the outgoing
 * content exits to the left, and both run together.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.togetherWith
import com.salesforce.android.smi.ui.internal.animation.Animations

internal object ChatFeedContainerTransition : (AnimatedContentTransitionScope<*>) -> ContentTransform {

    /**
     * The scope is not read, so every change gets this same transform.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<*>): ContentTransform {
        return Animations.enterFromLeft() togetherWith
            Animations.exitToLeft()
    }

}
