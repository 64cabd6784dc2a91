/*
 * Supplies the JVM default locale used by the date formatting code.
 */
package com.salesforce.android.smi.ui.internal.common.domain

import java.util.Locale

internal object LocaleUtil {

    fun getDefaultLocale(): Locale {
        return Locale.getDefault()
    }
}
