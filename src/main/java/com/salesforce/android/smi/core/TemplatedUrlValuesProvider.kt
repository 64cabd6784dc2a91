/*
 * Suspending hook that receives a TemplatedWebView and returns nothing.
 */
package com.salesforce.android.smi.core

import com.salesforce.android.smi.network.data.domain.webview.TemplatedWebView

interface TemplatedUrlValuesProvider {
    suspend fun provideUrlValues(input: TemplatedWebView)
}
