/*
 * Draws the chat feed's scroll-to-bottom notification in one of two styles. NotificationBadge
 * works out visibility flags from `visible` and the NotificationBadgeState, then passes them to
 * one of two private containers. One container is a pill button with an icon plus a typing
 * ellipsis or a new-messages label. The other is a round icon button with an optional counter dot.
 * Both containers forward onClick unchanged and draw nothing when their visibility flag is false.
 * Colours come from MaterialTheme.branding, so callers must compose inside SMITheme, as the
 * previews do.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTint
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.AnimatedEllipsis
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.defaultInboundColors
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

@Composable
internal fun NotificationBadge(
    visible: Boolean,
    notificationBadgeState: NotificationBadgeState,
    isCounter: Boolean = true,
    onClick: () -> Unit,
) {
    // This flag is used only by the pill branch, and it also hides the pill when the state is
    // None; for example, visible=true with None gives false.
    val showBadge = visible && notificationBadgeState != NotificationBadgeState.None
    if (isCounter) {
        // In counter mode the round button appears whenever `visible` is true, whatever the state;
        // only Message adds the dot, so Typing and None show a bare icon.
        val showCounter = notificationBadgeState == NotificationBadgeState.Message
        NotificationCounterBadgeContainer(visible, showCounter, onClick)
    } else {
        NotificationBadgeContainer(showBadge, onClick) {
            // With None the container is already hidden by showBadge, so the else arm adds nothing
            // on screen.
            when (notificationBadgeState) {
                NotificationBadgeState.Typing -> AnimatedEllipsis()
                NotificationBadgeState.Message -> Text(stringResource(R.string.smi_feed_new_messages))
                else -> Unit // Hide
            }
        }
    }
}

/**
 * Renders the pill-shaped button only when `visible` is true, placing the supplied content after
 * the scroll icon inside padding.
 */
@Composable
private fun NotificationBadgeContainer(
    visible: Boolean,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    if (visible) {
        Box(modifier = Modifier.padding(SMIDimens.Padding.medium)) {
            val branding = MaterialTheme.branding
            val containerColor = branding.common.iconBackground
            // The pill reuses inbound bubble colours, built from the branding icon background, so
            // that it matches incoming message bubbles.
            val bubbleColors = defaultInboundColors(
                containerColor = containerColor,
            )
            val buttonColors = ButtonDefaults.buttonColors(containerColor = bubbleColors.containerColor, contentColor = bubbleColors.contentColor)
            Button(
                onClick = onClick,
                modifier = Modifier.sizeIn(minWidth = SMIDimens.Size.extraLarge, minHeight = SMIDimens.Size.large),
                colors = buttonColors,
                border = BorderStroke(SMIDimens.Stroke.thin, bubbleColors.containerOutlineColor),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.medium, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = MaterialTheme.icons.scrollToBottom,
                        contentDescription = stringResource(R.string.smi_feed_new_messages_button_accessibility),
                        tint = containerColor.resolveTint(MaterialTheme.icons.scrollToBottom),
                    )
                    // The content sits to the right of the icon; the Row spaces and centres the
                    // two items.
                    content()
                }
            }
        }
    }
}

/**
 * Renders a circular scroll icon button whose badge slot holds a dot only when showCounter is
 * true; nothing is drawn unless `visible` is true.
 */
@Composable
private fun NotificationCounterBadgeContainer(
    visible: Boolean,
    showCounter: Boolean,
    onClick: () -> Unit,
) {
    val chatFeedBranding = MaterialTheme.branding.chatFeed
    val chatFeedBubbleColor = chatFeedBranding.backgroundColor
    val chatFeedIconColor = chatFeedBranding.iconColor
    val chatFeedBorderColor = chatFeedBranding.borderColor
    // This is read here because stringResource is composable and cannot be called inside the
    // non-composable semantics block below.
    val notificationBadgeCounterDescription = stringResource(R.string.smi_feed_new_messages_accessibility)
    if (visible) {
        // The icon's modifier chain draws a circular border and background at the large size, then
        // pads inward, so the glyph draws smaller inside the circle.
        BadgedBox(
            badge = {
                if (showCounter) {
                    // The Badge has no content, so it renders as a plain dot; its colour comes
                    // from a fixed colour resource rather than from branding.
                    Badge(
                        modifier =
                            Modifier.size(SMIDimens.Size.small).semantics {
                                contentDescription = notificationBadgeCounterDescription
                            },
                        containerColor = colorResource(R.color.smi_notification_badge_counter_background),
                    )
                }
            },
            content = {
                IconButton(
                    onClick = onClick,
                    content = {
                        Icon(
                            painter = MaterialTheme.icons.scrollToBottom,
                            contentDescription = stringResource(R.string.smi_feed_new_messages_button_accessibility),
                            modifier =
                                Modifier
                                    .size(SMIDimens.Size.large)
                                    .border(
                                        width = SMIDimens.Stroke.thin,
                                        color = chatFeedBorderColor,
                                        shape = CircleShape,
                                    ).background(chatFeedBubbleColor, CircleShape)
                                    .padding(SMIDimens.Padding.large),
                            tint = chatFeedIconColor.resolveTint(MaterialTheme.icons.scrollToBottom),
                        )
                    },
                )
            },
        )
    }
}

@Composable
private fun NotificationBadgePreview() {
    SMITheme {
        // isCounter defaults to true, so this preview shows the round button with the counter dot.
        NotificationBadge(visible = true, notificationBadgeState = NotificationBadgeState.Message) {
        }
    }
}

@Composable
private fun NotificationBadgeTypingPreview() {
    SMITheme {
        // Because isCounter defaults to true, this shows the round button without a dot, not the
        // typing ellipsis.
        NotificationBadge(visible = true, notificationBadgeState = NotificationBadgeState.Typing) {
        }
    }
}

@Composable
private fun NotificationCounterBadgePreview() {
    SMITheme {
        // State None in counter mode shows only the round icon, with no dot.
        NotificationBadge(visible = true, notificationBadgeState = NotificationBadgeState.None, isCounter = true) {
        }
    }
}
