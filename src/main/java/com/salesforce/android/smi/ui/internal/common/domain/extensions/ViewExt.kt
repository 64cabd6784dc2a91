/*
 * Lets a Compose dialog's content view reach its hosting Window, hide its status and navigation
 * bars and set how strongly the background is dimmed.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions

import android.view.View
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Checks only the immediate parent, so a view nested deeper than that gets null.
 */
internal fun View.findDialogWindowProvider(): DialogWindowProvider? {
    return parent as? DialogWindowProvider
}

/**
 * The default dim amount of 1f fully dims what lies behind the dialog. The result is null when no
 * dialog window is found.
 */
internal fun View.hideDialogSystemBars(dimAmount : Float = 1f) = applyDialogBarsVisibility(false, dimAmount)

private fun View.applyDialogBarsVisibility(isVisible: Boolean, dimAmount: Float): WindowInsetsControllerCompat? {
    // Returns before touching the window when there is no dialog window, so the dim and bar
    // changes are applied together or not at all.
    val window = findDialogWindowProvider()?.window ?: return null
    window.setDimAmount(dimAmount)

    return WindowCompat.getInsetsController(window, window.decorView).apply {
        if (isVisible) {
            show(WindowInsetsCompat.Type.statusBars())
            show(WindowInsetsCompat.Type.navigationBars())
        } else {
            hide(WindowInsetsCompat.Type.statusBars())
            hide(WindowInsetsCompat.Type.navigationBars())
        }
        // While the bars are hidden, a swipe shows them only transiently and they hide again
        // afterwards.
        systemBarsBehavior =  if (isVisible) {
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE
        } else {
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }
}
