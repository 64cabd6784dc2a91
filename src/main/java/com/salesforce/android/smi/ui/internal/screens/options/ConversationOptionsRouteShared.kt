/*
 * Declares what an options screen reads and calls: the observable option list, the current
 * selection and the paging state, plus a suspending loader and a selection callback.
 */
package com.salesforce.android.smi.ui.internal.screens.options

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedPagingState
import kotlinx.coroutines.flow.StateFlow

internal interface ConversationOptionsRouteShared {
  val options: StateFlow<List<OptionItem>>
  val selectedOption: StateFlow<OptionItem?>
  val pagingStateFlow: StateFlow<ChatFeedPagingState>

  suspend fun loadOptions()

  fun onOptionSelected(optionItem: OptionItem)
}
