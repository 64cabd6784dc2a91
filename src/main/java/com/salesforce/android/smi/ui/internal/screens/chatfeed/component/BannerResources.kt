package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Configuration that defines how the Banner should render.
 *
 * @property text - Real text value to display in the Banner
 * @property backGroundColor - Real Color to use for background behind the Banner
 * @property icon - Real Icon to use when rendering the Banner
 */
@Stable
internal data class BannerResources(
    val text: String,
    val backGroundColor: Color,
    val icon: Painter,
)
