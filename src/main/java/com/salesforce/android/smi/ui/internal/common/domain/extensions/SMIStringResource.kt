/*
 * Pairs a required primary text with an optional secondary one.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions

internal data class SMIStringResource(
    val primaryText: String,
    val secondaryText: String? = null
) {
    companion object {
        /**
         * Secondary text stays null.
         */
        fun String.toStringResource() = SMIStringResource(this)
    }
}
