/*
 * Deployment kind in RemoteConfiguration, where Mobile is the default.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

enum class DeploymentType { Mobile, Web }
