package com.salesforce.android.smi.common.internal.util

import java.util.UUID

internal object UUIDUtils {
    /** The UUID the text spells, or null for null or any other text. */
    fun fromString(value: String?): UUID? = try {
        value?.let { UUID.fromString(it) }
    } catch (e: IllegalArgumentException) {
        null
    }
}
