/*
 * Whether the transcript may be downloaded; false by default.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import java.io.Serializable

data class TranscriptConfiguration(val allowTranscriptDownload: Boolean = false) : Serializable
