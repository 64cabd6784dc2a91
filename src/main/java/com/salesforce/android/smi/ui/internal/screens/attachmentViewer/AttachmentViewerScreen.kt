/*
 * Shows a full-screen viewer for chat attachments that can be paged through. The route builds a
 * view model from the `attachmentId` navigation argument and a flow taken from the shared view
 * model. It then collects the selected index and the attachment list, and draws the screen only
 * once that list has items. The screen wraps a horizontal pager in an `ImmersibleScreen`. A
 * vertical drag closes the viewer, and a tap on a page toggles immersive mode, which hides the
 * bottom action bar. Horizontal swiping is switched off while the current image or PDF is zoomed
 * away from scale 1.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.ImmersibleScreen
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component.PdfPager
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component.AttachmentBottomActionBar
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component.AttachmentViewport
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input.FileIcon
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import java.io.File

@Composable
internal fun AttachmentViewerRoute(
    backStackEntry: NavBackStackEntry,
    globalState: SMIGlobalState,
    sharedViewModel: AttachmentViewerRouteShared,
    onNavigate: (ChatFeedDestination) -> Unit = globalState::navigate,
    onClose: () -> Unit = { globalState.navigate(ChatFeedDestination.ChatFeed(null)) },
    attachmentId: String? = backStackEntry.arguments?.getString("attachmentId"),
    model: AttachmentViewerViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            // `viewModel()` hands back the existing instance for this owner when there is one, so
            // this factory runs only the first time. A later change to `attachmentId` does not
            // rebuild the model.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return AttachmentViewerViewModel(
                    attachmentId,
                    sharedViewModel.flow(),
                ) as T
            }
        }
    )
) {
    // Collection pauses while the lifecycle is below STARTED, so the screen keeps the last values
    // it received until collection resumes.
    val selectedIndex by model.selectedIndex.collectAsStateWithLifecycle()

    val attachmentList by model.attachments.collectAsStateWithLifecycle()

    // Preventing render until we can populate the pager state
    if (attachmentList.isNotEmpty()) {
        // `rememberPagerState` reads `initialPage` only on first composition. The index must
        // therefore be correct before this call, and later changes to `selectedIndex` do not move
        // the pager.
        AttachmentViewerScreen(selectedIndex, attachmentList, onClose, onNavigate)
    }
}

@Composable
internal fun AttachmentViewerScreen(
    index: Int,
    attachmentList: List<FileAsset>,
    onClose: () -> Unit,
    onNavigate: (ChatFeedDestination) -> Unit,
) {
    // Create the pager state
    val pagerState =
        rememberPagerState(
            initialPage = index,
            initialPageOffsetFraction = 0f,
        ) {
            // The page count is read through this lambda, so a longer list adds pages without
            // recreating the pager state.
            attachmentList.size
        }
    val imageDescription = stringResource(R.string.smi_image_preview_accessibility)

    ImmersibleScreen(
        modifier = Modifier
            .semantics(mergeDescendants = false) {
                // The description is set on the screen container. With `mergeDescendants = false`,
                // each child keeps its own description instead of being folded into this one.
                contentDescription = imageDescription
            },
        titleRes = R.string.smi_chat_feed_title,
        onClose = onClose,
        content = {
        val isImmersive = isInImmersiveMode

        Column(
            modifier = Modifier
                .pointerInput(Unit) {
                    // A drag in either vertical direction calls `onClose`. The `Unit` key means
                    // this gesture handler is never restarted across recompositions.
                    detectVerticalDragGestures { _, _ -> onClose() }
                }
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A tap on a page calls `toggleMode` on the `ImmersibleScreen` receiver, which flips
            // `isInImmersiveMode`.
            AttachmentPager(pagerState, attachmentList) { this@ImmersibleScreen.toggleMode() }
            // Hide bottom bar on immersive mode
            if (!isImmersive) {
                // `getOrNull` passes null instead of throwing when `currentPage` falls past the
                // end of the list, for example after the list shrinks.
                AttachmentBottomActionBar(attachmentList.getOrNull(
                    pagerState.currentPage
                ), onNavigate, this@ImmersibleScreen.showSnackBar)
            }
        }
    })
}

@Composable
private fun ColumnScope.AttachmentPager(pagerState: PagerState, attachmentList: List<FileAsset>, onToggleImmersive: () -> Unit) {
    // One flag shared by every page. Each zoom callback sets it to true only at scale 1, so a
    // zoomed page can pan without turning the page.
    var isSettled by remember {
        mutableStateOf(true)
    }
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxHeight()
            .weight(1f),
        userScrollEnabled = isSettled,
        reverseLayout = true
    ) { index ->
        val attachment = attachmentList[index]
        // An attachment with a null `url` renders an empty page.
        attachment.url?.let {
            // PDFs and images get viewers that can zoom. Any other asset type shows only a file
            // icon chosen by its MIME type.
            when (attachment) {
                is FileAsset.PdfAsset -> {
                    // The url is parsed as a URI, and only its path is used to open a local file.
                    PdfPager(
                        file = File(Uri.parse(it).path.orEmpty()),
                        onPageChanged = { scale -> isSettled = scale == 1f },
                        onAction = onToggleImmersive,
                        contentDescription = "${attachment.mimeType} ${attachment.id}"
                    )
                }
                is FileAsset.ImageAsset -> {
                    AttachmentViewport(
                        model = it,
                        onZoomChanged = { scale -> isSettled = scale == 1f },
                        onClick = onToggleImmersive,
                        contentDescription = "${attachment.mimeType} $index"
                    )
                }
                else ->
                    FileIcon(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(SMIDimens.Padding.huge),
                        mimeType = attachment.mimeType,
                        contentDescription = "${attachment.mimeType} ${attachment.id}"
                    )
            }
        }
    }
}

@Preview
@Composable
private fun AttachmentViewerScreenPreview() {
    // All three assets have a null `url`, so the preview shows three empty pages, with the action
    // bar visible for page 0.
    val attachmentList = List(3) { FileAsset.ImageAsset(
        id = "testname",
        name = null,
        mimeType = "image/png",
        url = null,
    ) }

    SMITheme {
        AttachmentViewerScreen(index = 0, attachmentList = attachmentList, onClose = {}, onNavigate = {})
    }
}
