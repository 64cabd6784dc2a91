/*
 * Ends a Compose disposable effect by removing a lifecycle observer from its owner, so that
 * observer stops getting lifecycle events once the effect leaves composition.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class ChatFeedEventStreamDisposable(
  private val owner: LifecycleOwner,
  private val observer: LifecycleEventObserver
) : DisposableEffectResult {

  override fun dispose() {
    owner.lifecycle.removeObserver(observer)
  }
}
