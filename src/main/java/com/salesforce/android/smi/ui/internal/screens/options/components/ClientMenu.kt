/*
 * Draws a card-style menu of participant client menu options and reports the tapped option through
 * onSelectMenuItem; the items come from the caller, and the composable keeps no state of its own.
 * Colors come from the theme's branding options, so it must run inside a theme that provides them,
 * as the preview does with SMITheme.
 */
package com.salesforce.android.smi.ui.internal.screens.options.components

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.component.CardMenu
import com.salesforce.android.smi.ui.internal.common.component.CardMenuItem
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

@Suppress("LongMethod")
@Composable
internal fun ClientMenu(
  modifier: Modifier = Modifier,
  menuItems: List<OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem>,
  onSelectMenuItem: (OptionItem) -> Unit,
) {
  // The same localized label serves as both pane title and content description, and marking the
  // card a traversal group makes screen readers visit its items together before moving on.
  val clientMenuDescriptionLabel = stringResource(id = R.string.smi_participant_client_menu_title_accessibility)
  val clientMenuAccessibility = modifier.semantics {
    paneTitle = clientMenuDescriptionLabel
    isTraversalGroup = true
    contentDescription = clientMenuDescriptionLabel
  }
  CardMenu(
    modifier = clientMenuAccessibility,
    true,
    colors = CardDefaults.cardColors(
      containerColor = MaterialTheme.branding.options.menuBackground,
    ),
  ) {
    menuItems.forEachIndexed { index, item ->
      CardMenuItem(
        text = item.title,
        onClick = { onSelectMenuItem(item) },
        isLast = index + 1 == menuItems.size,
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.bodyLarge.copy(
          fontWeight = FontWeight.Light,
        ),
        colors = ButtonDefaults.buttonColors(
          contentColor = MaterialTheme.branding.options.menuContent,
          containerColor = MaterialTheme.branding.options.menuBackground,
        ),
        backgroundColor = MaterialTheme.branding.options.menuDivider,
      )
    }
  }
}

@Composable
private fun ClientMenuPreview() {
  SMITheme {
    ClientMenu(
      menuItems = List(3) {
        OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem(
          "item$it",
          null,
          "Title $it",
        )
      },
      onSelectMenuItem = { },
    )
  }
}
