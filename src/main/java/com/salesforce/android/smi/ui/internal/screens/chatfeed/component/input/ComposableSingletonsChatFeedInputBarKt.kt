/*
 * Provides four fixed layouts of the chat input area, each wrapped in a Column. They are a
 * placeholder and the input bar in three setups: the mid-session pre-chat state, and the chat feed
 * state with and without the add button. Every callback is a no-op and the menu starts closed, so
 * using these layouts sends nothing.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedStateManager

object ComposableSingletonsChatFeedInputBarKt {
  val inputBarContent: @Composable () -> Unit = {
    Column {
      ChatFeedInputBarPlaceholder(true)
    }
  }
  val midSessionPreChatContent: @Composable () -> Unit = {
    Column {
      ChatFeedInputBar(chatState = ChatFeedStateManager.ChatState.MidSessionPreChatRequired, showAddButton = true, onSend = { _, _ -> }, onMidSessionStart = {}, initialMenuOpen = false, sendTypingEvent = {})
    }
  }
  val chatFeedWithAttachmentsContent: @Composable () -> Unit = {
    Column {
      ChatFeedInputBar(chatState = ChatFeedStateManager.ChatState.ChatFeed, showAddButton = true, onSend = { _, _ -> }, onMidSessionStart = {}, initialMenuOpen = false, sendTypingEvent = {})
    }
  }
  /**
   * Differs from chatFeedWithAttachmentsContent only in that showAddButton is false.
   */
  val chatFeedContent: @Composable () -> Unit = {
    Column {
      ChatFeedInputBar(chatState = ChatFeedStateManager.ChatState.ChatFeed, showAddButton = false, onSend = { _, _ -> }, onMidSessionStart = {}, initialMenuOpen = false, sendTypingEvent = {})
    }
  }
}
