/*
 * Returns the current wall-clock time in epoch milliseconds from a new Date on each call.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.annotation.VisibleForTesting
import java.util.Date

@VisibleForTesting
internal object InternalDate {
    fun currentTimeMillis(): Long {
        return Date().time
    }
}
