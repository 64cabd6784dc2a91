/*
 * Renders a form response entry from the shared preview form entry. Separately, it composes the
 * submitting state by passing formLoading, wrapped in lambda2, as the figure of
 * showFormResponseEntryContent.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData

/**
 * Provides singleton composables for [formResponseEntry] for preview purposes.
 */
internal object ComposableSingletonsFormResponseEntryKt {

    val lambda1: @Composable () -> Unit = {
        formResponseEntry(
            isInbound = false,
            entry = PreviewTestData.formEntry
        )
    }

    val lambda2: @Composable () -> Unit = {
        formLoading()
    }

    /**
     * The label is resolved from a string resource inside the composable, so it follows the app's
     * current locale.
     */
    val lambda3: @Composable () -> Unit = {
        showFormResponseEntryContent(
            isInbound = false,
            text = stringResource(id = R.string.smi_form_message_result_submitting),
            figure = lambda2
        )
    }
}
