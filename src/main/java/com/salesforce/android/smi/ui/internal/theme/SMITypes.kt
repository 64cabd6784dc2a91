package com.salesforce.android.smi.ui.internal.theme

import androidx.compose.material3.Typography

/** The type scale the SMI theme hands to MaterialTheme: Material's defaults. */
internal object SMITypes {
    val typography = Typography()
}
