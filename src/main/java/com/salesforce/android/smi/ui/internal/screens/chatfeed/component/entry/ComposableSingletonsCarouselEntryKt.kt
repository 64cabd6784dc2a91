/*
 * Two identical composable lambdas pull a carousel format out of the shared preview carousel entry
 * and render it through CarouselEntry, with no message and a no-op selection handler. The
 * extraction sits inside each lambda body, so it is redone every time the lambda runs rather than
 * once when the object is created.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.getMessage
import com.salesforce.android.smi.network.data.domain.conversationEntry.getStreamingToken
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData

/**
 * Provides singleton composables for [carouselEntry] for preview purposes.
 */
internal object ComposableSingletonsCarouselEntryKt {

    val lambda1: @Composable () -> Unit = {
        CarouselEntry(
            carousel = PreviewTestData.carouselEntry.let {
                // The carousel can sit either in a message payload's content or in a message
                // streaming token's token. Any other payload, or a non-carousel value in either
                // place, yields null, and the !! below then throws, so
                // PreviewTestData.carouselEntry must carry a carousel format.
                when (it.payload) {
                    is EntryPayload.MessagePayload -> it.getMessage()?.content as? ChoicesFormat.CarouselFormat
                    is EntryPayload.StreamingTokenPayload -> (it.getStreamingToken() as? StreamingToken.MessageStreamingToken)?.token as? ChoicesFormat.CarouselFormat
                    else -> null
                }
            }!!,
            message = null,
            onSelection = {}
        )
    }

    val lambda2: @Composable () -> Unit = {
        CarouselEntry(
            carousel = PreviewTestData.carouselEntry.let {
                when (it.payload) {
                    is EntryPayload.MessagePayload -> it.getMessage()?.content as? ChoicesFormat.CarouselFormat
                    is EntryPayload.StreamingTokenPayload -> (it.getStreamingToken() as? StreamingToken.MessageStreamingToken)?.token as? ChoicesFormat.CarouselFormat
                    else -> null
                }
            }!!,
            message = null,
            onSelection = {}
        )
    }
}
