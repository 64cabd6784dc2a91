/*
 * Lays out a screen with a top bar (single-line title, optional back button, caller actions), a
 * snackbar host and a body. The string-resource overload only resolves the title and delegates to
 * the String overload. Actions and body both get the same snackbar callback. Each call replaces
 * any message still pending or showing with the new one. A tap anywhere in the scaffold clears
 * keyboard focus, and a preview renders the layout inside the app theme.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.annotation.StringRes
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTint
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Overload for callers that hold a string resource ID instead of the title text; every other
 * argument passes through unchanged.
 */
@Composable
internal fun ScreenScaffold(
    @StringRes titleRes: Int,
    onBack: () -> Unit,
    navigationIcon: Painter? = MaterialTheme.icons.arrowBack,
    actions: @Composable RowScope.(onSnackBar: (String) -> Unit) -> Unit = { _ -> },
    containerColor: Color = MaterialTheme.branding.common.navigationBackground,
    content: @Composable (PaddingValues, onSnackBar: (String) -> Unit) -> Unit,
) {
    // stringResource reads the current configuration, so the title follows locale changes on
    // recomposition.
    ScreenScaffold(
        title = stringResource(titleRes),
        onBack = onBack,
        navigationIcon = navigationIcon,
        actions = actions,
        containerColor = containerColor,
        content = content,
    )
}

/**
 * TopAppBar is experimental in Material3, hence the opt-in; the top bar always uses the branding
 * navigation background, while containerColor only colors the Scaffold body.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ScreenScaffold(
    title: String,
    onBack: () -> Unit,
    navigationIcon: Painter? = MaterialTheme.icons.arrowBack,
    actions: @Composable (RowScope.(onSnackBar: (String) -> Unit) -> Unit) = { _ -> },
    containerColor: Color = MaterialTheme.branding.common.navigationBackground,
    content: @Composable (PaddingValues, onSnackBar: (String) -> Unit) -> Unit,
) {
    // Remembered so the same host, and its queue of messages, survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    // Scope is tied to this composition, so snackbar coroutines are cancelled when the screen
    // leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // Kept in remembered state so each new message can cancel the previous one; null until the
    // first message is shown.
    var snackbarJob by remember { mutableStateOf<Job?>(null) }
    val focusManager = LocalFocusManager.current
    Scaffold(
        // Tapping anywhere outside an input clears the current focus
        modifier = Modifier.pointerInput(Unit) {
            // The pointerInput key is Unit, so the detector is installed once and not restarted on
            // recomposition.
            detectTapGestures(onTap = {
                focusManager.clearFocus()
            })
        },
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = title,
                        color = MaterialTheme.branding.common.navigationText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleLarge,
                    )
                },
                modifier = Modifier.semantics {
                    // Marks the bar as a heading so screen readers can jump to the screen title.
                    heading()
                },
                navigationIcon = {
                    if (navigationIcon != null) {
                        // A null navigationIcon leaves the navigation slot empty, so no back
                        // button and onBack is never called.
                        IconButton(onClick = onBack) {
                            // Tint comes from the branding navigation icon color, resolved against
                            // the painter by resolveTint.
                            Icon(
                                painter = navigationIcon,
                                contentDescription = stringResource(R.string.smi_pre_chat_back_button),
                                tint = MaterialTheme.branding.common.navigationIcon.resolveTint(navigationIcon),
                            )
                        }
                    }
                },
                actions = {
                    actions { message ->
                        snackbarJob = handleSnackBar(
                            title = message,
                            snackbarHostState = snackbarHostState,
                            coroutineScope = coroutineScope,
                            snackbarJob = snackbarJob,
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.branding.common.navigationBackground,
                ),
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        containerColor = containerColor,
        content = { innerPadding ->
            content(innerPadding) { message ->
                snackbarJob = handleSnackBar(
                    title = message,
                    snackbarHostState = snackbarHostState,
                    coroutineScope = coroutineScope,
                    snackbarJob = snackbarJob,
                )
            }
        },
    )
}

// Cancels the snackbar that is still showing, if any, and shows the new message
private fun handleSnackBar(
    title: String,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope,
    snackbarJob: Job?,
): Job {
    // SnackbarHostState shows one message at a time and queues later calls, so the earlier job is
    // cancelled to stop messages waiting behind each other; cancelling a null job does nothing.
    snackbarJob?.cancel()
    // Returns the new job; callers store it in snackbarJob so the next message can cancel it.
    return coroutineScope.launch {
        snackbarHostState.showSnackbar(title)
    }
}

/**
 * Renders the scaffold in both light and dark mode in the IDE preview.
 */
@PreviewLightDark
@Composable
internal fun ScreenScaffoldPreview() {
    // SMITheme supplies the branding colors and icons that the default arguments read from
    // MaterialTheme.
    SMITheme {
        // The actions lambda and container color are passed by position after named arguments; the
        // action draws nothing and the body ignores the snackbar callback.
        ScreenScaffold(
            title = "Screen Title",
            onBack = {},
            navigationIcon = MaterialTheme.icons.arrowBack,
            { onSnackBar -> },
            MaterialTheme.branding.common.navigationBackground,
        ) { contentPadding, onSnackBar ->
            Text(
                text = "Screen content placeholder",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(contentPadding)
                    .padding(16.dp),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.branding.common.navigationText,
            )
        }
    }
}
