/*
 * Bundles the values the chat feed views display into one snapshot of read-only properties with
 * value equality. equals and hashCode both use all nine constructor values, including the private
 * attachment and business-hours flags. Two snapshots built from equal inputs therefore compare
 * equal and hash alike. The private flags are exposed only through the getters below, and toString
 * prints all nine values.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.NetworkIndicatorManager
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.NotificationBadgeState

/** A combined state object of the values displayed in the chat feed views. */
internal class ChatFeedState constructor(
  val chatState: ChatFeedStateManager.ChatState,
  val openedTimestamp: Long,
  private val attachmentButtonEnabled: Boolean,
  val progressIndicator: ChatFeedEntry.ProgressIndicatorModel?,
  val notificationBadgeState: NotificationBadgeState,
  val networkIndicatorState: NetworkIndicatorManager.NetworkIndicatorState,
  private val businessHours: Boolean,
  val openToEntryId: String?,
  val lastOutboundEntry: ChatFeedEntry?,
) {

  /**
   * Both attachment getters return the same private flag, so they always agree.
   */
  val isAttachmentEnabled get() = attachmentButtonEnabled
  val isAttachmentButtonEnabled get() = attachmentButtonEnabled
  val isBusinessHours get() = businessHours

  /**
   * Checks identity first, then the type, then each value in constructor order, and returns false
   * at the first mismatch.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ChatFeedState) return false

    if (chatState != other.chatState) return false
    if (openedTimestamp != other.openedTimestamp) return false
    if (attachmentButtonEnabled != other.attachmentButtonEnabled) return false
    if (progressIndicator != other.progressIndicator) return false
    if (notificationBadgeState != other.notificationBadgeState) return false
    if (networkIndicatorState != other.networkIndicatorState) return false
    if (businessHours != other.businessHours) return false
    if (openToEntryId != other.openToEntryId) return false
    if (lastOutboundEntry != other.lastOutboundEntry) return false

    return true
  }

  /**
   * Folds each value into a running result with the multiplier 31, adding 0 for a null nullable
   * value, so two nulls hash alike and hashCode stays consistent with equals.
   */
  override fun hashCode(): Int {
    var result = chatState.hashCode()
    result = 31 * result + openedTimestamp.hashCode()
    result = 31 * result + attachmentButtonEnabled.hashCode()
    result = 31 * result + (progressIndicator?.hashCode() ?: 0)
    result = 31 * result + notificationBadgeState.hashCode()
    result = 31 * result + networkIndicatorState.hashCode()
    result = 31 * result + businessHours.hashCode()
    result = 31 * result + (openToEntryId?.hashCode() ?: 0)
    result = 31 * result + (lastOutboundEntry?.hashCode() ?: 0)
    return result
  }

  /**
   * Prints the private flags under their field names rather than the getter names.
   */
  override fun toString(): String =
    "ChatFeedState(chatState=$chatState, openedTimestamp=$openedTimestamp, attachmentButtonEnabled=$attachmentButtonEnabled, progressIndicator=$progressIndicator, notificationBadgeState=$notificationBadgeState, networkIndicatorState=$networkIndicatorState, businessHours=$businessHours, openToEntryId=$openToEntryId, lastOutboundEntry=$lastOutboundEntry)"

}
