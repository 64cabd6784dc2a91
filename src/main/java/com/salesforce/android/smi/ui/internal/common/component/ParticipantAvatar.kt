package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.initials
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTint
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons
import java.util.logging.Level
import java.util.logging.Logger

private val logger = Logger.getLogger("ParticipantAvatar")

// Font size at which the initials are no longer scaled down.
private val minTextSize = 4.sp

/**
 * Scales a [TextStyle] by a given scale factor to accommodate text overflow.
 *
 * This function is used when the text of an agent's avatar overflows its circular container.
 * It reduces the font size and line height (by 15% by default) to help the text fit.
 *
 * @param textStyle The original [TextStyle] to be scaled.
 * @param scaleFactor The factor by which to scale down the font size and line height. Defaults to 0.85 (15% reduction).
 * @return A new [TextStyle] with a scaled font size and line height and centered text alignment.
 */
private fun scaleTextStyle(textStyle: TextStyle, scaleFactor: Float = 0.85f): TextStyle {
    // Example: fontSize 32.sp with the default 0.85 gives 27.2.sp; lineHeight is scaled by the
    // same factor. The caller's style is not modified because a new style is returned.
    return textStyle.copy(
        fontSize = textStyle.fontSize * scaleFactor,
        lineHeight = textStyle.lineHeight * scaleFactor,
        textAlign = TextAlign.Center,
    )
}

/**
 * The previews start from 32, 22 and 18 sp, so they show the fitting loop taking different numbers
 * of steps in the same 52 dp frame.
 */
@Preview(showBackground = true, widthDp = 52, heightDp = 52)
@Composable
private fun ParticipantAvatarBotPreview() {
    SMITheme {
        Box(Modifier.padding(SMIDimens.Padding.small)) {
            ChatBotAvatar(size = SMIDimens.Icon.large)
        }
    }
}

@Preview(showBackground = true, widthDp = 52, heightDp = 52)
@Composable
private fun ParticipantAvatarSinglePreview() {
    SMITheme {
        Box(Modifier.padding(SMIDimens.Padding.small)) {
            AgentAvatar(
                name = "Jordan Sample",
                size = SMIDimens.Icon.large,
                style = MaterialTheme.typography.bodyLarge.copy(fontSize = 22.sp),
            )
        }
    }
}

@Preview(showBackground = true, widthDp = 52, heightDp = 52)
@Composable
private fun ParticipantAvatarMiniPreview() {
    SMITheme {
        Box(Modifier.padding(SMIDimens.Padding.small)) {
            AgentAvatar(
                name = "Jordan Sample",
                size = SMIDimens.Icon.large,
                style = MaterialTheme.typography.bodyLarge.copy(fontSize = 18.sp),
            )
        }
    }
}

@Preview(showBackground = true, widthDp = 52, heightDp = 52)
@Composable
private fun ParticipantAvatarPreview() {
    SMITheme {
        Box(Modifier.padding(SMIDimens.Padding.small)) {
            AgentAvatar(
                name = "Test agent",
                size = SMIDimens.Icon.large,
                style = MaterialTheme.typography.bodyLarge.copy(fontSize = 32.sp),
            )
        }
    }
}

@Preview(showBackground = true, widthDp = 52, heightDp = 52)
@Composable
private fun EndUserAvatarPreview() {
    SMITheme {
        Box(Modifier.padding(SMIDimens.Padding.small)) {
            EndUserAvatar(size = SMIDimens.Icon.large)
        }
    }
}

@Preview(showBackground = true, widthDp = 52, heightDp = 52)
@Composable
private fun ParticipantMorePreview() {
    SMITheme {
        Box(Modifier.padding(SMIDimens.Padding.small)) {
            ParticipantMoreAvatar(size = SMIDimens.Icon.large)
        }
    }
}

/**
 * Displays an avatar for a participant based on their role.
 *
 * This composable renders a circular avatar. The appearance depends on the [roleType]:
 * - [ParticipantRoleType.Agent]: A circle with the participant's initials.
 * - [ParticipantRoleType.Chatbot]: A specific bot icon.
 * - [ParticipantRoleType.EndUser]: A generic user icon.
 *
 * If [showAvatar] is false, only the empty space of the avatar is drawn. Use this to keep
 * alignment when an avatar is not needed.
 *
 * @param name The full name of the participant. Used to generate initials for agent avatars.
 * @param roleType The [ParticipantRoleType] of the participant.
 * @param showAvatar A boolean to control whether the avatar is shown. Defaults to `true`.
 * @param size The size of the avatar. Defaults to [SMIDimens.Icon.large].
 * @param style The text style for the participant's initials. Defaults to `MaterialTheme.typography.bodyLarge.copy(fontSize = 32.sp)`.
 */
@Composable
internal fun ParticipantAvatar(
    name: String,
    roleType: ParticipantRoleType,
    showAvatar: Boolean = true,
    size: Dp = SMIDimens.Icon.large,
    style: TextStyle = MaterialTheme.typography.bodyLarge.copy(fontSize = 32.sp),
) {
    // The container is always sized, so hiding the avatar or an unhandled role still reserves the
    // same space and keeps rows aligned.
    AvatarContainer(size) {
        if (showAvatar) {
            when (roleType) {
                ParticipantRoleType.Agent -> AgentAvatar(name = name, size = size, style = style)
                ParticipantRoleType.Chatbot -> ChatBotAvatar(size = size)
                ParticipantRoleType.EndUser -> EndUserAvatar(size = size)
                else -> {}
            }
        }
    }
}

/**
 * An internal container for drawing an avatar of the correct size, hidden from the
 * accessibility tree.
 *
 * @param size The desired [Dp] for the avatar.
 * @param avatarContent A composable lambda where the specific avatar UI is drawn.
 */
@Composable
private fun AvatarContainer(
    size: Dp,
    avatarContent: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier
            // Clears the semantics of the container and its children.
            .clearAndSetSemantics { }
            .size(size),
        contentAlignment = Alignment.Center,
    ) {
        avatarContent()
    }
}

/**
 * Draws a circular avatar with an icon that stands for more participants.
 *
 * @param size The size.
 */
@Composable
internal fun ParticipantMoreAvatar(size: Dp = SMIDimens.Icon.large) {
    AvatarContainer(size) {
        val icon = MaterialTheme.icons.userAvatar
        Icon(
            painter = icon,
            contentDescription = stringResource(R.string.smi_message_search_user_avatar_accessibility),
            modifier = Modifier
                .size(size)
                .background(
                    color = MaterialTheme.branding.common.iconBackground,
                    shape = CircleShape,
                )
                .padding(SMIDimens.Padding.small),
            tint = MaterialTheme.branding.common.iconForeground.resolveTint(MaterialTheme.icons.userAvatar),
        )
    }
}

/**
 * Draws an avatar displaying the initials of a participant.
 *
 * The text is drawn within a circular background. If the text overflows, it dynamically
 * scales down the font size to fit within the circle.
 *
 * @param name The full name of the participant, from which initials are extracted.
 * @param size The [Dp] size of the circular avatar.
 * @param style The [TextStyle] for the initials text.
 */
@Composable
private fun AgentAvatar(
    name: String,
    size: Dp,
    style: TextStyle,
) {
    Box(
        modifier = Modifier
            .background(color = MaterialTheme.branding.common.iconBackground, shape = CircleShape)
            .size(size),
        contentAlignment = Alignment.Center,
    ) {
        // Seeded from style on the first composition only; after that the fitting loop below owns
        // it and each change triggers a new layout pass.
        var textStyle by remember { mutableStateOf(style) }
        // Stays false until the initials fit or hit the minimum size. It gates drawing, so the
        // oversized layouts along the way are never shown.
        var applyPadding by remember { mutableStateOf(false) }

        // The initials are only drawn once they have been fitted into the avatar.
        val modifier = Modifier
            .drawWithContent {
                if (applyPadding) {
                    drawContent()
                }
            }

        // The initials sit on a single line without wrapping, so overflow is reported through the
        // layout result instead of the text breaking onto a second line.
        Text(
            text = name.initials(),
            modifier = modifier,
            color = MaterialTheme.branding.common.iconForeground,
            textAlign = TextAlign.Center,
            lineHeight = textStyle.lineHeight,
            softWrap = false,
            maxLines = 1,
            onTextLayout = { textLayoutResult ->
                if (textStyle.fontSize > minTextSize &&
                    (
                        textLayoutResult.hasVisualOverflow ||
                            textLayoutResult.didOverflowWidth
                        )
                ) {
                    logger.log(Level.INFO, "Overflow. Apply Scale: ${textStyle.fontSize}")
                    // This will trigger a re-composition with smaller text
                    textStyle = scaleTextStyle(textStyle, 0.85f) // Scale by 15%
                } else {
                    // Either text fits or text was at minimum size
                    if (!applyPadding) {
                        logger.log(Level.INFO, "Avatar fits. Apply Padding")
                        // One extra 15% reduction once the text first fits leaves a margin inside
                        // the circle. It runs once because applyPadding is set right after, and
                        // the smaller text cannot overflow on the next pass.
                        textStyle = scaleTextStyle(textStyle, 0.85f) // Scale by 15%
                    }
                    applyPadding = true // From now on the text is drawn.
                }
            },
            style = textStyle,
        )
    }
}

/**
 * Draws the avatar for a chatbot.
 *
 * The avatar features the bot icon on a circular background.
 *
 * @param size The [Dp] size of the avatar.
 */
@Composable
private fun ChatBotAvatar(size: Dp) {
    val icon = MaterialTheme.icons.botAvatar
    Icon(
        painter = icon,
        contentDescription = stringResource(R.string.smi_message_search_agent_bot_accessibility),
        modifier = Modifier
            .size(size)
            .background(
                color = MaterialTheme.branding.common.iconBackground,
                shape = CircleShape,
            ),
        tint = MaterialTheme.branding.common.iconForeground.resolveTint(MaterialTheme.icons.botAvatar),
    )
}

/**
 * Draws the avatar for an end user.
 *
 * The avatar features a user icon on a circular background.
 *
 * @param size The [Dp] size of the avatar.
 */
@Composable
private fun EndUserAvatar(size: Dp) {
    val icon = MaterialTheme.icons.userAvatar
    Icon(
        painter = icon,
        contentDescription = stringResource(R.string.smi_message_search_user_avatar_accessibility),
        modifier = Modifier
            .size(size)
            .background(
                color = MaterialTheme.branding.common.iconBackground,
                shape = CircleShape,
            )
            .padding(SMIDimens.Padding.medium),
        tint = MaterialTheme.branding.common.iconForeground.resolveTint(MaterialTheme.icons.userAvatar),
    )
}
