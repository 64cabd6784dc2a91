/*
 * Draws a shimmering loading skeleton for one chat feed entry. The public composable passes three
 * placeholder slots to ComposedMessageContainer: a circular avatar, a message bubble sized by
 * width and height, and a row of two rounded footer bars. The single isLocal flag feeds the
 * container direction, the bubble and the footer alignment, so every part sits on the same side.
 * When no argument is given, Kotlin evaluates the Random.nextBoolean() default on each call.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.loading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.salesforce.android.smi.ui.internal.animation.shimmerBackground
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubblePlaceholder
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.ComposedMessageContainer
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import kotlin.random.Random

/**
 * Shimmering placeholder for a chat feed entry: avatar, message bubble and two footer items.
 * By default the entry is randomly shown as local or remote.
 */
@Composable
fun ComposedEntryPlaceholder(
    isLocal: Boolean = Random.nextBoolean(),
    width: Dp = SMIDimens.Size.jumbo,
    height: Dp = SMIDimens.Size.large,
) {
    Column(verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.small), horizontalAlignment = Alignment.Start) {
        // isOutbound is set from isLocal so the container places the avatar and bubble for the
        // same side the footer aligns to.
        ComposedMessageContainer(
            isOutbound = isLocal,
            avatar = { AvatarPlaceholder() },
            footer = {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(
                        SMIDimens.Padding.small,
                        alignment = if (isLocal) Alignment.End else Alignment.Start,
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = SMIDimens.Icon.large + SMIDimens.Padding.medium,
                            top = SMIDimens.Padding.small,
                        ),
                ) {
                    // The row's start padding is the avatar's size, SMIDimens.Icon.large, plus
                    // medium padding. The two bars are spaced by small padding and pushed to the
                    // end for local entries, or kept at the start for remote ones.
                    FooterPlaceholder()
                    FooterPlaceholder()
                }
            },
            content = { MessageBubblePlaceholder(isLocal = isLocal, width = width, height = height) },
        )
    }
}

@Composable
private fun AvatarPlaceholder() {
    // The avatar is a circle SMIDimens.Icon.large across. It uses the same branding placeholder
    // colour as the footer bars so the skeleton shimmers uniformly.
    Spacer(
        modifier = Modifier
            .size(SMIDimens.Icon.large)
            .shimmerBackground(
                color = MaterialTheme.branding.loading.textPlaceholder,
                shape = CircleShape,
            ),
    )
}

@Composable
private fun FooterPlaceholder() {
    // Each footer bar is Size.large wide and Size.small tall, with small rounded corners.
    Spacer(
        modifier = Modifier
            .size(
                width = SMIDimens.Size.large,
                height = SMIDimens.Size.small,
            )
            .shimmerBackground(
                color = MaterialTheme.branding.loading.textPlaceholder,
                shape = RoundedCornerShape(SMIDimens.Radius.small),
            ),
    )
}

/**
 * Wrapped in SMITheme with isLocal pinned to true, so this function always renders the local
 * layout instead of a random one.
 */
@Composable
private fun ComposedEntryContainerPlaceholderLocalPreview() = SMITheme {
    ComposedEntryPlaceholder(isLocal = true)
}

@Composable
private fun ComposedEntryContainerPlaceholderRemotePreview() = SMITheme {
    // Same as the local preview but pinned to the remote side.
    ComposedEntryPlaceholder(isLocal = false)
}
