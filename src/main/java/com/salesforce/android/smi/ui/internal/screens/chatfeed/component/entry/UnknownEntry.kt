/*
 * Shows a chat-feed entry that cannot be shown as its real content, as a message bubble with a
 * branded error icon at the side and a fixed localized placeholder text. The one isInbound flag
 * sets both which side the bubble takes and the text color, and the two previews render each
 * direction inside SMITheme.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTint
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

@Composable
internal fun UnknownEntry(
  isInbound: Boolean,
) {
  // Read once so the same string serves as the icon's content description and the visible text.
  val unknownMessage = stringResource(id = R.string.smi_unknown_entry_message)
  // isLocal is the inverse of isInbound, so isInbound = false renders the bubble as local.
  MessageBubble(
    isLocal = !isInbound,
    leading = {
      Box(
        modifier =
          Modifier
            .background(MaterialTheme.branding.common.cardBackground)
            .fillMaxHeight(),
        contentAlignment = Alignment.CenterStart
      ) {
        // The tint is the branding's disabled-icon color passed through resolveTint with the error
        // painter.
        Icon(
          painter = MaterialTheme.icons.error,
          contentDescription = unknownMessage,
          modifier =
            Modifier
              .padding(SMIDimens.Padding.large),
          tint =
            MaterialTheme.branding.common.iconDisabled.resolveTint(MaterialTheme.icons.error)
        )
      }
    },
    content = {
      val contentColor =
        if (isInbound) {
          // Inbound text uses the card headline color, and outbound text uses the icon foreground
          // color.
          MaterialTheme.branding.common.cardHeadlineText
        } else {
          MaterialTheme.branding.common.iconForeground
        }
      Row(
        horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.medium, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(
          text = unknownMessage,
          color = contentColor,
        )
      }
    }
  )
}

/**
 * Previews the inbound side.
 */
@Preview
@Composable
private fun UnknownEntryInboundPreview() {
  SMITheme {
    UnknownEntry(isInbound = true)
  }
}

/**
 * Previews the outbound, local side.
 */
@Preview
@Composable
private fun UnknownEntryOutboundPreview() {
  SMITheme {
    UnknownEntry(isInbound = false)
  }
}
