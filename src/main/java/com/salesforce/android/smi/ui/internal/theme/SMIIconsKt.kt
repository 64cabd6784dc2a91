/*
 * Provides the icon set to composition, defaulting to a plain SMIIcons instance.
 */
package com.salesforce.android.smi.ui.internal.theme

import androidx.compose.runtime.compositionLocalOf

internal val defaultIcons = object : SMIIcons() {}

internal val LocalIcons = compositionLocalOf<SMIIcons> { defaultIcons }
