/*
 * Turns a UIConfiguration into a UIClient; the UIClient companion exposes one instance.
 */
package com.salesforce.android.smi.ui

public interface UIClientFactory {
    public fun createUIClient(configuration: UIConfiguration): UIClient
}
