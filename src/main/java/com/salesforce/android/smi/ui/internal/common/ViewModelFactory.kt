package com.salesforce.android.smi.ui.internal.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds a [ViewModelProvider.Factory] whose `create` returns the ViewModel made by [creator].
 */
@Suppress("UNCHECKED_CAST")
internal inline fun <VM : ViewModel> viewModelFactory(
  crossinline creator: () -> VM,
): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
  // The cast is unchecked because of erasure, so modelClass is ignored and a mismatched request
  // isn't caught here.
  override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T
}
