/*
 * Reads the JVM default locale again on every call and never caches it.
 */
package com.salesforce.android.smi.core.internal.util

import java.util.Locale

internal object LocaleUtil {
    fun getLocale(): Locale {
        return Locale.getDefault()
    }
}
