/*
 * Log categories, each paired with a short lowercase package name.
 */
package com.salesforce.android.smi.core

/**
 * Categories of log messages.
 */
enum class LogCategory(val packageName: String) {
    SMI("smi"),
    COMMON("common"),
    NETWORK("network"),
    CORE("core"),
    UI("ui")
}
