/*
 * Supplies a shared composable lambda that draws the options-menu icon with an accessibility label
 * and a branded tint.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTint
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

/**
 * Held as one top-level value, so callers reuse one lambda instance; the tint comes from the
 * branding navigation-icon setting, which is given the same options-menu painter that the icon
 * draws.
 */
internal val menuIconContent: @Composable () -> Unit = {
    Icon(
        painter = MaterialTheme.icons.optionsMenu,
        contentDescription = stringResource(id = R.string.smi_participant_client_menu_title_accessibility),
        tint = MaterialTheme.branding.common.navigationIcon.resolveTint(MaterialTheme.icons.optionsMenu)
    )
}
