/*
 * Contract for requesting a move to a chat feed destination.
 */
package com.salesforce.android.smi.ui.internal.navigation

internal interface GlobalNavigation {
    fun navigate(destination: ChatFeedDestination)
}
