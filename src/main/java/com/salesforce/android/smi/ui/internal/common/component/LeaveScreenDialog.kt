/*
 * A Compose screen asks the user to confirm leaving, with a leave button that runs a suspending
 * confirm action and a cancel button that closes. The main overload keeps a Result state that
 * picks what the centre area shows. Empty shows the title and subtitle, Loading shows a spinner
 * and disables the leave button, Error shows the optional error text, and Success hands the result
 * to onClose. A second overload takes plain callbacks and wraps them into the Result-based form.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import kotlinx.coroutines.launch

@Composable
internal fun LeaveScreenDialog(
    modifier: Modifier = Modifier,
    colors: LeaveScreenDialogColors = LeaveScreenDialogColors(),
    text: LeaveScreenDialogText,
    onConfirm: suspend () -> Result<Any>,
    onClose: (result: Result<Any>) -> Unit,
) {
    // The scope is tied to this composition, so a confirm coroutine still running is cancelled
    // when the dialog leaves the composition.
    val scope = rememberCoroutineScope()
    // remember keeps the state across recompositions, and starting at Result.Empty makes the title
    // and subtitle branch show first.
    val result: MutableState<Result<Any>> = remember { mutableStateOf(value = Result.Empty) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(SMIDimens.Padding.large)
            .background(color = colors.background),
        verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.large),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight 1f gives this row all the height the two button rows leave free, so the buttons
        // sit at the bottom and the content is centred above them.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .weight(weight = 1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.small),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The content description is attached only when loadingText is non-null; otherwise
                // the spinner gets a plain Modifier with no description.
                val loadingModifier = text.loadingText?.let { Modifier.semantics { contentDescription = it } } ?: Modifier
                // An Error whose errorText is null renders nothing here, and Success renders
                // nothing either, since the dialog is expected to close.
                when (result.value) {
                    is Result.Loading ->
                        LoadingSpinner(
                            modifier =
                                Modifier
                                    .padding(SMIDimens.Padding.large)
                                    .then(loadingModifier),
                        )
                    is Result.Error ->
                        text
                            .errorText
                            ?.let { errorText ->
                                Text(
                                    text = errorText,
                                    modifier = Modifier.padding(horizontal = SMIDimens.Padding.medium),
                                    color = colors.content,
                                    textAlign = TextAlign.Center,
                                )
                            }
                    is Result.Success -> LaunchedEffect(result.value) { onClose(result.value) }
                    else -> {
                        // This branch covers Result.Empty and any other Result not matched above.
                        Text(
                            text = text.title,
                            modifier = Modifier.padding(horizontal = SMIDimens.Padding.medium),
                            color = colors.content,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.headlineSmall,
                        )
                        Text(
                            text = text.subTitle,
                            modifier = Modifier.padding(horizontal = SMIDimens.Padding.medium),
                            color = colors.content,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Disabling the button while Loading stops a second onConfirm call from starting while
            // one is still running.
            ActionButton(
                text = text.leaveText,
                containerColor = colors.leaveButton,
                contentColor = colors.leaveButtonText,
                enabled = result.value != Result.Loading,
            ) {
                // Loading is set synchronously, before the coroutine starts, so the spinner shows
                // and the button is disabled at once.
                result.value = Result.Loading
                scope.launch {
                    // A Success result triggers the LaunchedEffect above, which passes it to
                    // onClose. An Error result shows the error text and re-enables the leave
                    // button for a retry.
                    result.value = onConfirm.invoke()
                }
            }
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            ActionButton(
                text = text.cancelText,
                containerColor = colors.cancelButton,
                contentColor = colors.cancelButtonText,
            ) {
                // Cancel is never disabled, so it passes whatever the state holds, such as Empty,
                // an Error, or Loading if the user cancels mid-request.
                onClose(result.value)
            }
        }
    }
}

@Composable
internal fun LeaveScreenDialog(
    modifier: Modifier,
    text: LeaveScreenDialogText,
    colors: LeaveScreenDialogColors = LeaveScreenDialogColors(),
    onConfirm: () -> Unit,
    onClose: () -> Unit,
) {
    // The wrapped confirm always returns Result.Empty, so the state goes Loading then back to
    // Empty and the title shows again. onClose is reached only through the cancel button.
    LeaveScreenDialog(
        modifier = modifier,
        colors = colors,
        text = text,
        onConfirm = {
            onConfirm()
            Result.Empty
        },
        onClose = { _: Result<Any> -> onClose() },
    )
}

@Preview
@Composable
private fun LeaveScreenDialogPreview() =
    SMITheme {
        // Here onConfirm also returns Result.Empty, so pressing leave briefly shows the spinner
        // and then the title again.
        LeaveScreenDialog(
            text =
                LeaveScreenDialogText(
                    title = "Are you sure you want to leave?",
                    subTitle = "Your chat will end and your agent will be notified that you've left.",
                    leaveText = "Yes, Leave",
                    cancelText = "Cancel",
                ),
            onConfirm = { Result.Empty },
            onClose = {},
        )
    }
