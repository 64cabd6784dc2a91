/*
 * Shows the same content either inside a titled scaffold or inside a full-screen dialog with the
 * system bars hidden, fading between the two. ImmersibleScreen keeps one boolean state: a tap on
 * the normal layer sets it true, and a tap or dismissal in the dialog sets it false. Content can
 * also flip the state through the scope's toggle. Whichever layer is visible composes the content
 * lambda with an ImmersibleScreenScope built from that state.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.hideDialogSystemBars
import com.salesforce.android.smi.ui.internal.common.domain.extensions.subtleClickable
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.icons

@Composable
private fun DefaultScreen(
    modifier: Modifier,
    title: String,
    onClick: () -> Unit,
    onClose: () -> Unit,
    content: @Composable (showSnackBar: (message: String) -> Unit) -> Unit,
) {
    // The scaffold's close button uses the cancel icon and calls onClose, which ends the whole
    // screen rather than only leaving immersive mode.
    ScreenScaffold(
        title = title,
        onBack = onClose,
        navigationIcon = MaterialTheme.icons.cancel,
    ) { innerPadding, showSnackBar ->
        Column(
            modifier = modifier
                .subtleClickable(onClick)
                .padding(innerPadding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            content(showSnackBar)
        }
    }
}

@Composable
private fun ImmersiveDialog(
    modifier: Modifier,
    onClose: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Disabling the platform width and decor fitting lets the dialog cover the whole window; back
    // or outside dismissal calls onClose.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        // This runs on every recomposition of the dialog content, so the system bars are hidden
        // again each time.
        LocalView.current.hideDialogSystemBars()

        Box(
            modifier = modifier
                .fillMaxSize()
                .subtleClickable(onClose),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}

/**
 * Provides an immersive mode toggle for UI elements
 * Content receives an ImmersibleScreenScope with the immersive state, a toggle and a snack bar callback
 */
@Composable
internal fun ImmersibleScreen(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int,
    onClose: () -> Unit,
    content: @Composable ImmersibleScreenScope.() -> Unit,
    immersiveMode: Boolean = false,
) {
    // The state is keyed on immersiveMode, so a new value from the caller recreates it and
    // discards earlier toggles. For example, it starts false and a tap sets it true; if the caller
    // passes false again, nothing changes because the key is the same, but passing true resets it
    // to true.
    val layerState = remember(immersiveMode) { mutableStateOf(immersiveMode) }

    // The two AnimatedVisibility blocks use opposite conditions, so a change swaps the layers;
    // while they fade, both can be composed and content may run in each.
    AnimatedVisibility(
        visible = !layerState.value,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        DefaultScreen(
            modifier = modifier,
            title = stringResource(titleRes),
            onClick = { layerState.value = true },
            onClose = onClose
        ) { showSnackBar ->
            val scope = ImmersibleScreenScope(
                isInImmersiveMode = layerState.value,
                toggleMode = { layerState.value = !layerState.value },
                showSnackBar = showSnackBar,
            )

            with(scope) { content() }
        }
    }

    AnimatedVisibility(
        visible = layerState.value,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        ImmersiveDialog(
            modifier = modifier,
            onClose = { layerState.value = false }
        ) {
            val scope = ImmersibleScreenScope(
                isInImmersiveMode = layerState.value,
                toggleMode = { layerState.value = !layerState.value },
                showSnackBar = {},
            )
            with(scope) { content() }
        }
    }
}

@Preview(showSystemUi = false, showBackground = true)
@Composable
private fun ImmersibleScreenPreview() {
    SMITheme {
        // Preview that starts in the normal scaffold layer.
        ImmersibleScreen(
            titleRes = R.string.chatWindowCSAT_title,
            onClose = { },
            immersiveMode = false,
            content = {
                Text(text = "Swipe up to exit immersive mode")
            },
        )
    }
}

@Preview(showSystemUi = false)
@Composable
private fun ImmersibleScreenTruePreview() {
    SMITheme {
        // Preview that starts in the immersive dialog layer.
        ImmersibleScreen(
            titleRes = R.string.chatWindowCSAT_title,
            onClose = { },
            immersiveMode = true,
            content = {
                Text(text = "Swipe down to enter immersive mode")
            },
        )
    }
}
