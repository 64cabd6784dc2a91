/*
 * Wraps Material 3's CircularProgressIndicator so its color and track default to the branding
 * theme's call-to-action and secondary icon-background colors, with a light and dark preview.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

@Composable
internal fun LoadingSpinner(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.branding.common.ctaButtons,
    trackColor: Color = MaterialTheme.branding.common.iconBackgroundSecondary,
) {
    // No progress value is passed, so this is the indeterminate, continuously spinning form.
    CircularProgressIndicator(
        modifier = modifier,
        color = color,
        trackColor = trackColor,
    )
}

@Composable
@PreviewLightDark
private fun LoadingSpinnerPreview() {
    // Wrapped in SMITheme so the defaults read MaterialTheme.branding inside that theme.
    SMITheme {
        LoadingSpinner()
    }
}
