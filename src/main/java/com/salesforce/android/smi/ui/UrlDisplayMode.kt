package com.salesforce.android.smi.ui

/**
 * How links in the conversation open: in a custom tab inside the app, or in the external browser.
 */
public enum class UrlDisplayMode {
    InlineBrowser,
    ExternalBrowser,
}
