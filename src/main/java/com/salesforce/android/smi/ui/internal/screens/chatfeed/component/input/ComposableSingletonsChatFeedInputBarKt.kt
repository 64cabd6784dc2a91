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
      // Uses the mid-session pre-chat state with sending enabled; every callback is a no-op.
      ChatFeedInputBar(chatInputEnabled = ChatFeedStateManager.ChatState.MidSessionPreChatRequired, isSendEnabled = true, onSendButtonClicked = { _, _ -> }, onLaunchMenuRequested = {}, isUploadProgressVisible = false, onCancelled = {})
    }
  }
  val chatFeedWithAttachmentsContent: @Composable () -> Unit = {
    Column {
      // Differs from chatFeedContent only in isSendEnabled, so the pair shows the send button both
      // enabled and disabled.
      ChatFeedInputBar(chatInputEnabled = ChatFeedStateManager.ChatState.ChatFeed, isSendEnabled = true, onSendButtonClicked = { _, _ -> }, onLaunchMenuRequested = {}, isUploadProgressVisible = false, onCancelled = {})
    }
  }
  val chatFeedContent: @Composable () -> Unit = {
    Column {
      ChatFeedInputBar(chatInputEnabled = ChatFeedStateManager.ChatState.ChatFeed, isSendEnabled = false, onSendButtonClicked = { _, _ -> }, onLaunchMenuRequested = {}, isUploadProgressVisible = false, onCancelled = {})
    }
  }
}
