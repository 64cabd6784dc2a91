/*
 * Names the kinds of ProgressIndicator; ProgressUpdateIndicator is the only one.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.progressIndicators

enum class ProgressIndicatorType { ProgressUpdateIndicator }
