package com.salesforce.android.smi.core.internal.util

import com.salesforce.android.smi.network.api.rest.QueryDirection
import java.util.TreeMap

/**
* Extension function to set the default timestamp for a given query direction.
*
* @receiver QueryDirection The direction of the query, which can be either Ascending or Descending.
* @return Long The default timestamp, which is 0 for Ascending and Long.MAX_VALUE for Descending.
*/
internal fun QueryDirection.toDefaultTimestamp(): Long {
    // These are open-ended bounds: 0 is at or below any non-negative timestamp, and Long.MAX_VALUE
    // is at or above every timestamp.
    return when (this) {
        QueryDirection.Ascending -> 0
        QueryDirection.Descending -> Long.MAX_VALUE
    }
}

/**
 * Converts a given map to a case-insensitive TreeMap.
 *
 * @return TreeMap A new TreeMap with all the entries from the original map, using case-insensitive key comparison.
 */
inline fun <V> Map<String, V>.toCaseInsensitiveTreeMap(): TreeMap<String, V> {
    // Keys that differ only by case merge into one entry. For {"A":1, "a":2}, the result holds key
    // "A" with value 2.
    val secondaryMap = TreeMap<String, V>(String.CASE_INSENSITIVE_ORDER)
    secondaryMap.putAll(this)
    return secondaryMap
}
