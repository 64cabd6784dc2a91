/*
 * Marker interface with an empty companion; CoreClient's companion object implements Core.
 */
package com.salesforce.android.smi.core

interface Core {
    companion object
}
