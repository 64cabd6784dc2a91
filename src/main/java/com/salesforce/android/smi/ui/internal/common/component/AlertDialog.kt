/*
 * Shows a branded Material 3 confirmation dialog with a title, body text and two text buttons. The
 * string-resource overload turns each resource into text and passes it to the string overload,
 * which builds the AlertDialog with colors from MaterialTheme.branding. The cancel button and any
 * outside dismiss request both call onDismiss, so callers handle a single close path. onConfirm
 * runs only from the confirm button.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.annotation.StringRes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * Default button labels are looked up during composition, so they follow the current locale. The
 * confirm label defaults to the form footer's submit string.
 */
@Composable
internal fun ChatFeedAlertDialog(
    title: String,
    text: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    dismissText: String = stringResource(id = R.string.smi_action_cancel),
    confirmText: String = stringResource(id = R.string.smi_form_message_footer_submit),
    properties: DialogProperties = DialogProperties(),
) {
    // Neither callback hides the dialog by itself. It stays on screen as long as it is composed,
    // so the caller must stop showing it from onDismiss or onConfirm.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onConfirm,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = MaterialTheme.branding.common.ctaButtonsText,
                ),
            ) {
                // Both buttons use the same ctaButtonsText color, so they differ only by label and
                // position.
                Text(text = confirmText)
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = MaterialTheme.branding.common.ctaButtonsText,
                ),
            ) {
                // Cancel reuses onDismiss, so tapping it behaves the same as a back press or an
                // outside tap.
                Text(text = dismissText)
            }
        },
        title = {
            // The dialog's window is reached through the hosting view's parent; lighten the background dim
            val view = LocalView.current
            (view.parent as? DialogWindowProvider)?.window?.setDimAmount(.2f)
            Text(
                text = title,
                color = MaterialTheme.branding.common.cardHeadlineText,
                style = MaterialTheme.typography.titleLarge,
            )
        },
        text = {
            Text(
                text = text,
                color = MaterialTheme.branding.common.cardSubheaderText,
                style = MaterialTheme.typography.bodyLarge,
            )
        },
        containerColor = MaterialTheme.branding.common.cardBackground,
        properties = properties,
    )
}

/**
 * Resource ids are resolved with stringResource on each recomposition, so the delegated dialog
 * always gets text for the current configuration.
 */
@Composable
internal fun ChatFeedAlertDialog(
    @StringRes titleRes: Int,
    @StringRes textRes: Int,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    @StringRes dismissTextRes: Int = R.string.smi_action_cancel,
    @StringRes confirmTextRes: Int = R.string.smi_form_message_footer_submit,
    properties: DialogProperties = DialogProperties(),
) = ChatFeedAlertDialog(
    title = stringResource(id = titleRes),
    text = stringResource(id = textRes),
    onDismiss = onDismiss,
    onConfirm = onConfirm,
    dismissText = stringResource(id = dismissTextRes),
    confirmText = stringResource(id = confirmTextRes),
    properties = properties,
)

@Preview
@Composable
private fun ChatFeedAlertDialogPreview() = SMITheme {
    // The preview passes the same string as title and body, and both callbacks do nothing.
    ChatFeedAlertDialog(
        titleRes = R.string.smi_image_preview_bottom_sheet_menu_save_action,
        textRes = R.string.smi_image_preview_bottom_sheet_menu_save_action,
        onDismiss = { },
        onConfirm = { },
    )
}
