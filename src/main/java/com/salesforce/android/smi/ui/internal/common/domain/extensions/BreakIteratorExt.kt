package com.salesforce.android.smi.ui.internal.common.domain.extensions

import java.text.BreakIterator

/**
 * Positions this iterator at the next boundary
 * following the one preceding offset [offset] where the existing offset
 * points to some index in [text].
 *
 * @return value greater than -1 if there is such a boundary, -1 otherwise.
 */
internal fun BreakIterator.followingBoundary(offset: Int): Int {
    // Out-of-range offsets and any thrown exception both yield DONE.
    return try {
        val max = text.endIndex
        // Searches from one before the offset, so offset 5 calls following(4); offsets 0 and 1
        // both search from 0.
        when (offset) {
            in 0..max -> following((offset - 1).coerceIn(0, max))
            else -> BreakIterator.DONE
        }
    } catch (e: Exception) {
        BreakIterator.DONE
    }
}
