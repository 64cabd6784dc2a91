/*
 * Draws chat message bubbles and their loading placeholders, placing each on the sender's side of
 * the feed. MessageBubble and MessageBubblePlaceholder both wrap their content in
 * MessageContainer, which aligns local items to the end and remote ones to the start, and both use
 * bubbleShape. MessageBubble keeps its container, content and outline colors in Animatable state.
 * When it enters composition highlighted, it waits and then fades all three back to the normal
 * colors, while the border width follows the outline color. The default color and padding helpers
 * build the values callers pass in, and the previews render each variant inside SMITheme.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.animation.Animatable
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.salesforce.android.smi.ui.internal.animation.shimmerBackground
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay

/**
 * Generic-purpose message bubble compose.
 *
 * @param modifier Used to style the compose.
 * @param colors Used to set the colors for the container, content, and trailing outline of the bubble.
 * @param isLocal Render the bubble as a local message with different styling.
 * @param leading Optional content placed before the padded [content], within the bubble.
 * @param contentPadding Padding around your [content], within the bubble.
 * @param leadingPadding Spacing between [leading] and [content].
 * @param isHighlighted Determines if the bubble should be highlighted on load, and return to normal after a set number of seconds.
 * @param scaleToContent Sizes the bubble row to the maximum intrinsic height of its children.
 * @param shape The [Shape] to apply to the container
 * @param content The content to place into the bubble.
 */
@Composable
internal fun MessageBubble(
    modifier: Modifier = Modifier,
    isLocal: Boolean,
    colors: BubbleColors = if (isLocal) defaultOutboundColors() else defaultInboundColors(),
    leading: (@Composable () -> Unit)? = null,
    contentPadding: PaddingValues = defaultContentPadding(),
    leadingPadding: Dp = SMIDimens.zero,
    isHighlighted: Boolean = false,
    scaleToContent: Boolean = true,
    shape: Shape = bubbleShape(isLocal),
    content: @Composable () -> Unit
) {
    // Each Animatable is remembered without keys, so it is built once per composition from the
    // first isHighlighted and colors values; later changes to either do not reset it, and only the
    // effect below moves it.
    val outlineColor = remember {
        Animatable(
            if (isHighlighted) {
                colors.containerOutlineHighlightColor
            } else {
                colors.containerOutlineColor
            }
        )
    }

    val containerColor = remember {
        Animatable(
            if (isHighlighted) {
                colors.containerHighlightColor
            } else {
                colors.containerColor
            }
        )
    }

    val contentColor = remember {
        Animatable(
            if (isHighlighted) {
                colors.contentHighlightColor
            } else {
                colors.contentColor
            }
        )
    }

    // The width is thick only while the outline equals the highlight color exactly; as soon as the
    // fade starts the value differs, so the stroke animates to thin alongside the color. If a
    // caller's highlight and normal outline colors are the same, the stroke stays thick even when
    // the bubble is not highlighted.
    val strokeWidth by animateDpAsState(
        targetValue = if (outlineColor.value == colors.containerOutlineHighlightColor) {
            SMIDimens.Stroke.thick
        } else {
            SMIDimens.Stroke.thin
        },
        label = "highlightAnimation"
    )

    // Keyed on Unit, the effect runs once when the bubble enters composition and is not restarted
    // if isHighlighted changes; leaving composition cancels it and stops any fade in progress.
    LaunchedEffect(Unit) {
        if (isHighlighted) {
            // The highlight is held for 2000 ms, then the three 3000 ms fades run in parallel, so
            // a highlighted bubble is back to normal about 5 seconds after it first appears.
            delay(2000)
            // The async calls are children of the effect's scope, and awaitAll keeps the effect
            // running until all three animations finish.
            listOf(
                async {
                    outlineColor.animateTo(
                        targetValue = colors.containerOutlineColor,
                        animationSpec = tween(3000)
                    )
                },
                async {
                    containerColor.animateTo(
                        targetValue = colors.containerColor,
                        animationSpec = tween(3000)
                    )
                },
                async {
                    contentColor.animateTo(
                        targetValue = colors.contentColor,
                        animationSpec = tween(3000)
                    )
                }
            ).awaitAll()
        }
    }

    MessageContainer(isLocal = isLocal) {
        // The caller's modifier is applied to the Surface rather than to the full-width container,
        // so it styles the bubble itself; reading the Animatable values here recomposes the
        // Surface on every animation frame.
        Surface(
            modifier = modifier.semantics {
                // The tag is set through semantics so UI tests can locate the bubble surface
                // itself.
                testTag = "MESSAGE_BUBBLE_SURFACE_TEST_TAG"
            },
            shape = shape,
            color = containerColor.value,
            contentColor = contentColor.value,
            border = BorderStroke(
                width = strokeWidth,
                color = outlineColor.value
            )
        ) {
            // With IntrinsicSize.Max the row is as tall as its tallest child, which lets leading
            // content that fills the max height match the height of the text; without it each
            // child takes only its own height.
            Row(
                modifier = if (scaleToContent) {
                    Modifier.height(IntrinsicSize.Max)
                } else {
                    Modifier
                },
                horizontalArrangement = Arrangement.spacedBy(leadingPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // spacedBy inserts leadingPadding only between children, so when leading is null
                // the single content box gets no extra gap.
                leading?.invoke()
                // contentPadding pads only the content, so leading sits directly against the
                // bubble's edge.
                Box(
                    modifier = Modifier.padding(contentPadding)
                ) {
                    content()
                }
            }
        }
    }
}

@Composable
@Suppress("unused")
internal fun MessageBubblePlaceholder(
    isLocal: Boolean,
    width: Dp,
    height: Dp
) {
    // The sent or received loading color is chosen so the shimmer matches the side and style of
    // the bubble it stands in for.
    val shimmerColor = if (isLocal) {
        MaterialTheme.branding.loading.sentBubbleBackground
    } else {
        MaterialTheme.branding.loading.receivedBubbleBackground
    }

    MessageContainer(isLocal = isLocal) {
        // A fixed-size box with a shimmer background in the bubble's shape, for example 200 by 48
        // dp in the previews, with no content inside.
        Box(
            modifier = Modifier
                .size(width, height)
                .shimmerBackground(
                    color = shimmerColor,
                    shape = bubbleShape(isLocal = isLocal)
                )
        )
    }
}

/**
 * Lays out one feed row: it fills the width, pushes local items to the end and remote ones to the
 * start, and pads the opposite side with the huge padding so a bubble never spans the full width.
 */
@Composable
private fun MessageContainer(
    isLocal: Boolean,
    content: @Composable RowScope.() -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = if (isLocal) SMIDimens.Padding.huge else SMIDimens.zero,
                end = if (isLocal) SMIDimens.zero else SMIDimens.Padding.huge
            ),
        horizontalArrangement = if (isLocal) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        content()
    }
}

/**
 * Every corner uses the large radius except the bottom corner on the sender's side, which stays
 * square: bottomEnd for local messages and bottomStart for remote ones.
 */
private fun bubbleShape(isLocal: Boolean): RoundedCornerShape {
    return RoundedCornerShape(
        topStart = SMIDimens.Radius.large,
        topEnd = SMIDimens.Radius.large,
        bottomStart = if (isLocal) SMIDimens.Radius.large else SMIDimens.zero,
        bottomEnd = if (isLocal) SMIDimens.zero else SMIDimens.Radius.large
    )
}

/**
 * Every side defaults to the large padding, and callers override only the sides they need, for
 * example defaultContentPadding(top = SMIDimens.zero) keeps large padding on the other three
 * sides.
 */
internal fun defaultContentPadding(
    start: Dp = SMIDimens.Padding.large,
    top: Dp = SMIDimens.Padding.large,
    end: Dp = SMIDimens.Padding.large,
    bottom: Dp = SMIDimens.Padding.large
): PaddingValues = PaddingValues(
    start = start,
    top = top,
    end = end,
    bottom = bottom
)

/**
 * Colors for received bubbles, taken from the theme branding. The leading colors follow the
 * content and outline colors unless given. The highlight container and content colors default to
 * the same branding values as the normal ones, so by default a highlight changes only the outline
 * color and the stroke width.
 */
@Composable
internal fun defaultInboundColors(
    containerColor: Color = MaterialTheme.branding.common.cardBackground,
    contentColor: Color = MaterialTheme.branding.common.cardHeadlineText,
    disabledContainerColor: Color = MaterialTheme.branding.common.buttonDisabledBackground,
    disabledContentColor: Color = MaterialTheme.branding.common.buttonDisabledText,
    containerOutlineColor: Color = MaterialTheme.branding.common.cardBorder,
    containerLeadingColor: Color = contentColor,
    containerLeadingOutlineColor: Color = containerOutlineColor,
    containerOutlineHighlightColor: Color = MaterialTheme.branding.common.highlight,
    contentHighlightColor: Color = MaterialTheme.branding.common.cardHeadlineText,
    containerHighlightColor: Color = MaterialTheme.branding.common.cardBackground
) = BubbleColors(
    containerColor = containerColor,
    contentColor = contentColor,
    disabledContainerColor = disabledContainerColor,
    disabledContentColor = disabledContentColor,
    containerOutlineColor = containerOutlineColor,
    containerLeadingColor = containerLeadingColor,
    containerLeadingOutlineColor = containerLeadingOutlineColor,
    containerOutlineHighlightColor = containerOutlineHighlightColor,
    contentHighlightColor = contentHighlightColor,
    containerHighlightColor = containerHighlightColor
)

/**
 * Colors for sent bubbles. The highlight container and content colors default to the normal ones,
 * so only the outline changes on highlight; fields not passed here take BubbleColors' own
 * defaults.
 */
@Composable
internal fun defaultOutboundColors(
    containerColor: Color = MaterialTheme.branding.common.ctaButtons,
    contentColor: Color = MaterialTheme.branding.common.iconForeground,
    containerOutlineHighlightColor: Color = MaterialTheme.branding.common.highlight,
    contentHighlightColor: Color = MaterialTheme.branding.common.iconForeground,
    containerHighlightColor: Color = MaterialTheme.branding.common.ctaButtons
) = BubbleColors(
    containerColor = containerColor,
    contentColor = contentColor,
    containerOutlineHighlightColor = containerOutlineHighlightColor,
    contentHighlightColor = contentHighlightColor,
    containerHighlightColor = containerHighlightColor
)

/**
 * Previews a sent bubble holding one line of text; the later previews add a 24 dp leading box,
 * show a received bubble, or show the placeholder for each side.
 */
@Composable
@Preview(showBackground = true)
private fun MessageBubbleLocalPreview() {
    SMITheme {
        MessageBubble(
            isLocal = true,
            content = {
                Text(
                    modifier = Modifier.testTag(CHAT_MESSAGE_TEXT_TEST_TAG),
                    text = AGENT_MESSAGE_TEXT,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun MessageBubbleRemotePreview() {
    SMITheme {
        MessageBubble(
            isLocal = false,
            content = {
                Text(
                    modifier = Modifier.testTag(CHAT_MESSAGE_TEXT_TEST_TAG),
                    text = AGENT_MESSAGE_TEXT,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun MessageBubbleLocalLeadingPreview() {
    SMITheme {
        MessageBubble(
            isLocal = true,
            leading = {
                Box(modifier = Modifier.size(24.dp))
            },
            content = {
                Text(
                    modifier = Modifier.testTag(CHAT_MESSAGE_TEXT_TEST_TAG),
                    text = AGENT_MESSAGE_TEXT,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun MessageBubbleRemoteLeadingPreview() {
    SMITheme {
        MessageBubble(
            isLocal = false,
            leading = {
                Box(modifier = Modifier.size(24.dp))
            },
            content = {
                Text(
                    modifier = Modifier.testTag(CHAT_MESSAGE_TEXT_TEST_TAG),
                    text = AGENT_MESSAGE_TEXT,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun MessageBubblePlaceholderLocalPreview() {
    SMITheme {
        MessageBubblePlaceholder(isLocal = true, width = 200.dp, height = 48.dp)
    }
}

@Composable
@Preview(showBackground = true)
private fun MessageBubblePlaceholderPreview() {
    SMITheme {
        MessageBubblePlaceholder(isLocal = false, width = 200.dp, height = 48.dp)
    }
}

/**
 * Test tag and sample text shared by the Text content in the previews.
 */
private const val CHAT_MESSAGE_TEXT_TEST_TAG = "CHAT_MESSAGE_TEXT_TEST_TAG"
private const val AGENT_MESSAGE_TEXT = "Agent message"
