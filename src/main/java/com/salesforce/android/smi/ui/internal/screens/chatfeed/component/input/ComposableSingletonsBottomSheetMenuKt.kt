/*
 * Holds fixed composable lambdas for the bottom sheet menu: leading, trailing and action icons,
 * each paired with a spacer of the same medium size, plus one dialog body. Each lambda is a val on
 * an object, so it is built once and reused on every read. Each icon takes its painter from
 * MaterialTheme.icons and its tint from resolveTint, which is given the ambient LocalContentColor
 * and that same painter.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTint
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.icons

object ComposableSingletonsBottomSheetMenuKt {
  /**
   * The null contentDescription marks the icon as decorative, so accessibility services give it no
   * spoken label.
   */
  val leadingIconContent: @Composable () -> Unit = {
    Icon(painter = MaterialTheme.icons.leadingIcon(), modifier = Modifier.size(SMIDimens.Size.medium), contentDescription = null, tint = resolveTint(LocalContentColor.current, MaterialTheme.icons.leadingIcon(), ))
  }
  /**
   * Uses the same size as the icon, so putting it in the icon's place leaves the row's width
   * unchanged.
   */
  val leadingSpacerContent: @Composable () -> Unit = {
    Spacer(Modifier.size(SMIDimens.Size.medium))
  }
  val trailingIconContent: @Composable () -> Unit = {
    Icon(painter = MaterialTheme.icons.trailingIcon(), modifier = Modifier.size(SMIDimens.Size.medium), contentDescription = null, tint = resolveTint(LocalContentColor.current, MaterialTheme.icons.trailingIcon(), ))
  }
  val trailingSpacerContent: @Composable () -> Unit = {
    Spacer(Modifier.size(SMIDimens.Size.medium))
  }
  val actionIconContent: @Composable () -> Unit = {
    Icon(painter = MaterialTheme.icons.actionIcon(), modifier = Modifier.size(SMIDimens.Size.medium), contentDescription = null, tint = resolveTint(LocalContentColor.current, MaterialTheme.icons.actionIcon(), ))
  }
  val actionSpacerContent: @Composable () -> Unit = {
    Spacer(Modifier.size(SMIDimens.Size.medium))
  }
  /**
   * Shows the menu at once with an attachment count of three. Every callback is empty, so
   * dismissing or asking for the camera or for an attachment has no effect.
   */
  val dialogContent: @Composable () -> Unit = {
    bottomSheetMenu(showDialog = true, attachmentCount = 3, onDismiss = {}, onLaunchCameraRequest = {}, onLaunchAttachRequest = {}, dialogProperties = DialogProperties())
  }
}
