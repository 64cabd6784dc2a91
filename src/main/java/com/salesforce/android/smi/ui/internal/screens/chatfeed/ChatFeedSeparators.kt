package com.salesforce.android.smi.ui.internal.screens.chatfeed

import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.DateUtils
import com.salesforce.android.smi.ui.internal.common.domain.extensions.hasCompletedFields
import com.salesforce.android.smi.ui.internal.common.domain.extensions.hasVisiblePreChat
import com.salesforce.android.smi.ui.internal.common.domain.extensions.isTermsAndConditionsEnabled

import java.util.Date

/**
 * Thresholds are in seconds: 3_600 is one hour and 120 is two minutes. openedTimestamp defaults to
 * the construction time.
 */
internal class ChatFeedSeparators(
  private val dateBreakThreshold: Int = 3_600,
  private val dateBreakLatestThreshold: Int = 3_600,
  private val footerBreakThreshold: Int = 120,
  private val openedTimestamp: Long = Date().time,
) {

  /**
   * Branch order matters: the first match wins. When after is null, the run-end branches always
   * set a break, so the last entry gets a footer.
   */
  fun markBreaks(
    before: InternalChatFeedEntry.ComposedEntryModel?,
    after: InternalChatFeedEntry.ComposedEntryModel?
  ) {
    if (before == null) return
    before.isLastInGroup = with(DateUtils) {
      when {
        // Show footer on outbound error messages
        before.isOutbound && before.status == ConversationEntryStatus.Error -> true
        // Show footer on outbound message if next entry is an outbound error
        before.isOutbound && after?.isOutbound == true && after.status == ConversationEntryStatus.Error -> true
        // Show footer on last outbound message of a run of outbound messages
        before.isOutbound && after?.isOutbound != true -> true
        // Show footer on last inbound message of a run of inbound messages
        before.isOutbound.not() && after?.isOutbound != false -> true
        // Show footer on outbound message when the next outbound message is past the given threshold
        before.isOutbound && after?.isOutbound == true && secondsBetween(before.timestamp, after.timestamp) > footerBreakThreshold -> true
        // Show footer on inbound message when the next inbound message is past the given threshold
        before.isOutbound.not() && after != null && after.isOutbound.not() && secondsBetween(before.timestamp, after.timestamp) > footerBreakThreshold -> true
        else -> false
      }
    }
  }

  /**
   * Returns null at either edge of the feed. The break takes the later entry's time so it sits
   * just above that entry.
   */
  fun createDateBreak(before: ChatFeedEntry?, after: ChatFeedEntry?): ChatFeedEntry? {
    if (after == null || before == null) return null
    return with(DateUtils) {
      when {
        // There is a day change between the entries. Add a date break.
        isDifferentDay(before.timestamp, after.timestamp) -> {
          ChatFeedEntry.DateBreakModel(after.timestamp)
        }
        // The earlier entry is from today.
        isToday(before.timestamp) &&
          // The opened time is past the later entry by the latest threshold. (1 hour default)
          secondsBetween(after.timestamp, openedTimestamp) >= dateBreakLatestThreshold &&
          // The entries are apart by the date break threshold. (1 hour default)
          secondsBetween(before.timestamp, after.timestamp) >= dateBreakThreshold -> {
          ChatFeedEntry.DateBreakModel(after.timestamp)
        }
        else -> null
      }
    }
  }

  fun createPreChatReceipt(
    before: ChatFeedEntry?,
    after: ChatFeedEntry?,
    conversation: Conversation
  ): ChatFeedEntry.PreChatReceiptModel? {
    // && binds tighter than ||, so enabled terms and conditions alone are enough for a receipt.
    val hasPreChat = conversation.hasVisiblePreChat() && conversation.hasCompletedFields() || conversation.isTermsAndConditionsEnabled()
    // Without pre-chat the elvis returns null. A missing submission time becomes 0, which passes
    // the bounds only when before is null.
    val timestamp = if (hasPreChat) conversation.preChatSubmissionTimestamp ?: 0L else null ?: return null
    // The receipt is placed only where before < timestamp <= after.
    if (before != null && timestamp <= before.timestamp) return null
    if (after != null && timestamp > after.timestamp) return null
    return ChatFeedEntry.PreChatReceiptModel(timestamp)
  }

  companion object
}
