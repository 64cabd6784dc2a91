package com.salesforce.android.smi.ui.internal.common.domain.extensions

import com.salesforce.android.smi.ui.ChatFeedEntry

/**
 * Wrapper lambda that calls the wrapped separator function with its two adjacent entries reversed.
 */
internal class InsertSeparatorsReversedLambda(
    private val insertSeparators: (before: ChatFeedEntry?, after: ChatFeedEntry?) -> ChatFeedEntry?
) {
    /**
     * The first and second arguments are swapped before calling the wrapped function. It is
     * suspend so an instance fits where a suspending two-argument separator generator is expected.
     */
    suspend operator fun invoke(
        topEntry: ChatFeedEntry?,
        bottomEntry: ChatFeedEntry?
    ): ChatFeedEntry? = insertSeparators(bottomEntry, topEntry)
}
