/*
 * Renders a chat-feed carousel of choice cards as a horizontal pager, with a row of clickable
 * indicator dots underneath. CarouselEntry reads the first selected option from the message's
 * choices response and opens the pager on the card that holds it. It then builds one
 * CarouselCardItem per carousel item and pairs each card with its image by imageId. Each card
 * stacks CarouselImage above CarouselTextColumn, and both take their selection state from the same
 * message. Card buttons are enabled only while message is null, and a tap passes that card's first
 * interaction item to onSelection. IndicatorDots shares the pager state and coroutine scope, so it
 * can highlight the current page and animate to a tapped one.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.getMessage
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTint
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.imageLoader
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.math.abs

/**
 * Draws one fixed-size elevated card. It is marked selected when any of its interaction items has
 * the optionId of the message's first selected option. For example, if the response selects "b"
 * and this card offers an option "b", the card gets a highlight border, a dimmed image and a check
 * icon.
 */
@Composable
private fun CarouselCardItem(
    cornerRadius: Dp,
    modifier: Modifier,
    image: FileAsset.ImageAsset?,
    interactions: TitleItem.TitleItemWithInteractions,
    onSelection: (OptionItem.TypedOptionItem.TitleOptionItem) -> Unit,
    message: Message?,
) {
    // The safe cast gives null when there is no message or when its content is some other format,
    // so the selection chain below ends in null.
    val choicesResponseContent =
        message?.content as? ChoicesResponseFormat.ChoicesResponseSelectionsFormat
    // Only the first selected option counts; any further selections are ignored when deciding
    // which card is highlighted.
    val selectedOptionId = choicesResponseContent?.selectedOptions?.firstOrNull()?.optionId
    val isSelected = interactions.interactionItems.any { it.optionId == selectedOptionId }

    // An unselected card still gets a border, but with zero width and a transparent color, so the
    // modifier chain stays the same in both states.
    val strokeWidth = if (isSelected) SMIDimens.Stroke.thick else SMIDimens.zero
    val strokeColor = if (isSelected) MaterialTheme.branding.carousel.carouselSelectedHighlight else Color.Transparent
    // The border comes after the padding, so it is drawn inside the padded area. It uses the same
    // corner radius as the card shape, so the outline follows the card's corners.
    ElevatedCard(
        modifier = Modifier
            .width(SMIDimens.Size.banner)
            .height(SMIDimens.Size.panel)
            .padding(SMIDimens.Padding.medium)
            .border(
                width = strokeWidth,
                color = strokeColor,
                shape = RoundedCornerShape(cornerRadius)
            ),
        shape = RoundedCornerShape(cornerRadius),
        colors = CardDefaults.elevatedCardColors(
            containerColor = MaterialTheme.branding.carousel.carouselBackground
        ),
        elevation = CardDefaults.elevatedCardElevation(
            defaultElevation = SMIDimens.Elevation.elevation
        ),
    ) {
        // The image and the text column receive the same caller-supplied modifier, and the image
        // box takes 60% of the height.
        CarouselImage(asset = image, selected = isSelected, modifier = modifier)
        CarouselTextColumn(modifier = modifier, interactions = interactions, onSelection = onSelection, message = message)
    }
}

/**
 * Renders the preview test entry inside a full-width box. The cast throws a ClassCastException if
 * the test entry's format is not a CarouselFormat.
 */
@Composable
@Preview
private fun CarouselEntryPreview() {
    SMITheme {
        Box(modifier = Modifier.fillMaxWidth()) {
            CarouselEntry(carousel = PreviewTestData.carouselEntry.messageFormat as ChoicesFormat.CarouselFormat, message = PreviewTestData.carouselEntry.getMessage(), onSelection = { _ -> })
        }
    }
}

/**
 * Renders the same test entry and cast as CarouselEntryPreview.
 */
@Composable
@Preview
private fun CarouselEntryShortPreview() {
    SMITheme {
        Box(modifier = Modifier.fillMaxWidth()) {
            CarouselEntry(carousel = PreviewTestData.carouselEntry.messageFormat as ChoicesFormat.CarouselFormat, message = PreviewTestData.carouselEntry.getMessage(), onSelection = { _ -> })
        }
    }
}

/**
 * Lays out the card's text and action button. The outer column is bottom-arranged, and the inner
 * column is weighted to fill the leftover height, which keeps the button pinned to the bottom
 * while the title and subtitle are centered above it.
 */
@Composable
private fun CarouselTextColumn(
    modifier: Modifier,
    interactions: TitleItem.TitleItemWithInteractions,
    onSelection: (OptionItem.TypedOptionItem.TitleOptionItem) -> Unit,
    message: Message?
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(
                start = SMIDimens.Padding.medium,
                top = SMIDimens.Padding.medium,
                end = SMIDimens.Padding.medium
            ),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f, fill = true) makes this column take all the space the button does not use.
        Column(
            modifier = Modifier.weight(1f, fill = true),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title is cut to one line with an ellipsis, while the subtitle below can show up
            // to three lines.
            Text(
                modifier = modifier.padding(bottom = SMIDimens.Padding.extraSmall),
                text = interactions.titleItem.title,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.titleMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A null subtitle adds no second text, so the title stays centered on its own.
            interactions.titleItem.subTitle?.let { subTitle ->
                Text(
                    modifier = modifier,
                    text = subTitle,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }

        // Only the first interaction item becomes a button, and a card with no interaction items
        // shows none. Once a message exists the button is disabled, so a response cannot be sent
        // twice from the carousel.
        interactions.interactionItems.firstOrNull()?.let { interactionItem ->
            TextButton(
                modifier = modifier,
                onClick = { onSelection(interactionItem) },
                enabled = message == null
            ) {
                // The label color switches between two branding colors depending on whether a
                // message exists, which is what marks the disabled state here.
                Text(
                    text = interactionItem.titleItem.title,
                    color = if (message == null) {
                        MaterialTheme.branding.carousel.carouselTitleText
                    } else {
                        MaterialTheme.branding.carousel.carouselButtonText
                    },
                    textAlign = TextAlign.Start,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Draws one circular dot per carousel item in a centered row. The dot whose index equals the
 * pager's current page uses selectedColor, and tapping any dot animates the pager to that page.
 */
@Composable
private fun IndicatorDots(
    modifier: Modifier,
    items: List<TitleItem.TitleItemWithInteractions>,
    pagerState: PagerState,
    selectedColor: Color,
    unselectedColor: Color,
    dotSize: Dp,
    scope: CoroutineScope,
) = Row(
    modifier
        .wrapContentHeight()
        .fillMaxWidth(),
    horizontalArrangement = Arrangement.Center,
) {
    // The dot count comes from items.size, and the pager's page count comes from the same
    // carousel.items list, so every dot maps to a page.
    repeat(items.size) { indexItem ->
        val color =
            if (pagerState.currentPage == indexItem) selectedColor else unselectedColor
        Box(
            modifier = modifier
                .padding(SMIDimens.Padding.extraSmall)
                .clip(CircleShape)
                .size(dotSize)
                .background(color = color)
                .clickable {
                    // animateScrollToPage suspends, so it runs in the composition-bound scope
                    // passed in from CarouselEntry rather than inside the click handler itself.
                    scope.launch {
                        pagerState.animateScrollToPage(indexItem)
                    }
                }
        )
    }
}

/**
 * A horizontal carousel entry composable that displays a set of choices.
 *
 * @param modifier The composable's modifier.
 * @param carousel The [ChoicesFormat.CarouselFormat] containing the carousel items.
 * @param message The currently selected message, if any.
 * @param onSelection A lambda to be invoked when an item is selected.
 * @param selectedColor The color of the dot indicator for the active page.
 * @param unselectedColor The color of the dot indicators for inactive pages.
 * @param dotSize The size of the dot indicators that handle navigation.
 */
@Composable
internal fun CarouselEntry(
    modifier: Modifier = Modifier,
    carousel: ChoicesFormat.CarouselFormat,
    message: Message?,
    onSelection: (OptionItem.TypedOptionItem.TitleOptionItem) -> Unit,
    selectedColor: Color = MaterialTheme.branding.carousel.carouselProgressIndicatorActive,
    unselectedColor: Color = MaterialTheme.branding.carousel.carouselProgressIndicatorInActive,
    dotSize: Dp = 11.dp,
) {
    // This list is the single source of pages, dots and card contents, and its indices are used
    // directly as page indices.
    val staticItems = carousel.items

    val choicesResponseContent =
        message?.content as? ChoicesResponseFormat.ChoicesResponseSelectionsFormat
    // This is the same first-selected-option lookup that CarouselCardItem uses, so the initial
    // page and the highlighted card agree.
    val choiceId = choicesResponseContent?.selectedOptions?.firstOrNull()?.optionId

    val scope = rememberCoroutineScope()
    // The initial page is the index of the first item that has an option matching choiceId, or 0
    // when nothing was chosen. For example, with items [A, B, C] and the choice in C, the pager
    // opens on page 2. rememberPagerState uses the initial page only when the state is first
    // created.
    val pagerState =
        rememberPagerState(initialPage = if (choiceId != null) {
            staticItems.indexOfFirst { item -> item.interactionItems.any { it.optionId == choiceId } }
        } else 0) {
            // The page count lambda returns the number of carousel items.
            staticItems.size
        }

    // The column has the fixed jumbo width, and both the pager row and the dots fill that width.
    Column(
        modifier = Modifier.width(SMIDimens.Size.jumbo)
    ) {
        Row(modifier = modifier.fillMaxWidth()) {
            HorizontalPager(
                state = pagerState,
                modifier = modifier
                    .weight(1f)
                    .semantics {
                        // A polite live region lets screen readers announce page changes without
                        // interrupting current speech.
                        liveRegion = LiveRegionMode.Polite
                        // Marking the pager as a traversal group keeps screen-reader focus moving
                        // through its contents before going on to the dots.
                        isTraversalGroup = true
                    }
            ) { pageIndex ->
                // Pages shrink and fade the further they are from the current page.
                val pageOffset = abs(pagerState.currentPage - pageIndex +
                        pagerState.currentPageOffsetFraction)
                // Maps distance from the current page to a factor: offset 0 gives 1.0, 0.5 gives
                // 0.875, 1 gives 0.75 and 2 gives 0.5. The factor is used for both scale and
                // alpha, but only alpha is clamped, so beyond offset 4 the scale goes negative
                // while alpha stays at 0.
                val scaleFactor = 0.75f + (1f - pageOffset) * 0.25f
                // The clip comes after the scale and alpha layers, so the scaled and faded content
                // keeps rounded corners.
                Box(
                    modifier = modifier
                        .graphicsLayer {
                            scaleX = scaleFactor
                            scaleY = scaleFactor
                        }
                        .alpha(scaleFactor.coerceIn(0f, 1f))
                        .clip(RoundedCornerShape(SMIDimens.Radius.large)),
                ) {
                    // find returns null when no image has the item's imageId, and CarouselImage
                    // then shows its placeholder icon.
                    CarouselCardItem(
                        cornerRadius = SMIDimens.Radius.large,
                        modifier = modifier,
                        image = carousel.images.find { it.id == staticItems[pageIndex].titleItem.imageId },
                        interactions = staticItems[pageIndex],
                        onSelection = onSelection,
                        message = message
                    )
                }
            }
        }

        // The dots sit below the pager and read and drive the same pagerState, so swiping and
        // tapping a dot stay in step.
        IndicatorDots(
            modifier = modifier,
            items = staticItems,
            pagerState = pagerState,
            selectedColor = selectedColor,
            unselectedColor = unselectedColor,
            dotSize = dotSize,
            scope = scope,
        )
    }
}

/**
 * Fills 60% of the parent's height and its full width. It shows a tinted placeholder icon when
 * there is no image URL, and otherwise loads the image with the context's image loader.
 */
@Composable
private fun CarouselImage(
    modifier: Modifier,
    asset: FileAsset.ImageAsset?,
    selected: Boolean
) {
    val colors = MaterialTheme.branding.carousel
    val icons = MaterialTheme.icons
    val context = LocalContext.current
    println("image $asset")

    println("file ${asset?.url}")

    Box(
        modifier = modifier
            .background(colors.carouselImageBackground)
            .fillMaxHeight(0.6f)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Both a null asset and an asset with a null url lead to the placeholder branch.
        val file = asset?.url
        if (file == null) {
            val resolvedMessagePlaceholderImage = icons.placeholderImage
            Icon(
                painter = resolvedMessagePlaceholderImage,
                contentDescription = stringResource(R.string.smi_carousel_image_placeholder_accessibility),
                modifier = Modifier.size(SMIDimens.Icon.extraLarge),
                tint = colors.carouselButtonText.resolveTint(icons.placeholderImage),
            )
        } else {
            println("hello $file")
            println("imageLoader ${context.imageLoader()}")
            // The description is resolved here so the same string is given to AsyncImage as its
            // content description.
            val description = stringResource(R.string.smi_carousel_image_accessibility)
            println(description)
            // Crop scaling fills the box without distortion. A selected card drops the image alpha
            // to 0.2 so the check icon drawn over it stands out.
            AsyncImage(
                model = file,
                contentDescription = description,
                imageLoader = context.imageLoader(),
                modifier = modifier
                    .fillMaxWidth(),
                contentScale = ContentScale.Crop,
                alpha = if (selected) 0.2f else 1f
            )
        }
        // The check icon is drawn last in the Box, so it sits on top of the image or placeholder
        // and is centered by the Box's content alignment.
        if (selected) {
            val resolvedScreenReaderImage = icons.check

            Icon(
                painter = resolvedScreenReaderImage,
                contentDescription = stringResource(R.string.smi_carousel_selected_icon_accessibility),
                modifier = Modifier
                    .size(SMIDimens.Icon.large)
                    .background(colors.carouselSelectedIconBackground, CircleShape)
                    .padding(SMIDimens.Padding.small),
                tint = colors.carouselSelectedIconForeground.resolveTint(icons.check),
            )
        }
    }
}
