/*
 * Keeps two composable lambdas built once with this object: a shimmering bar that runs in a
 * RowScope, and the full PageBreakPlaceholder. Each getter returns the same stored instance on
 * every read.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.loading

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.salesforce.android.smi.ui.internal.animation.shimmerBackground
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding

object PageBreakPlaceholderSingletons {
    /**
     * The RowScope receiver means this can only be invoked inside a Row content block. Padding
     * comes before size and shimmerBackground, so the shimmer fills only the xxxLarge by small
     * box, and the vertical padding adds empty space above and below it.
     */
    private val lambda1: @Composable RowScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .padding(vertical = SMIDimens.Padding.small)
                .size(width = SMIDimens.Size.xxxLarge, height = SMIDimens.Size.small)
                .shimmerBackground(
                    MaterialTheme.branding.loading.textPlaceholder,
                    RoundedCornerShape(SMIDimens.Radius.small),
                ),
        )
    }

    private val lambda2: @Composable () -> Unit = { PageBreakPlaceholder() }

    val Lambda1: @Composable RowScope.() -> Unit
        get() = lambda1

    val Lambda2: @Composable () -> Unit
        get() = lambda2
}
