/*
 * Three states of network connectivity: connected, offline or not yet known.
 */
package com.salesforce.android.smi.common.internal.util

enum class NetworkConnectivityStatus { Connected, Offline, Unknown }
