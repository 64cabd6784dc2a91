/*
 * The outcomes a routing result can name, including None and Unknown.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing

enum class RoutingFailureType { Cancelled, None, RoutingError, SubmissionError, Unknown }
