/*
 * Renders a search field with either the recent queries or the matching entries beneath it,
 * followed by the caller's content. Typing only changes the local text. The caller learns of a
 * query through onQueryChanged, which fires when the keyboard's search action is pressed, when a
 * recent query is tapped, or when the clear button empties the field. The caller's searchQuery is
 * the field's source of truth: when it changes, the local text resets to it, and an empty
 * searchQuery is what brings back the recent list.
 */
package com.salesforce.android.smi.ui.internal.screens.options.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.text
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.icons

/**
 * A search field over the conversation: the recent queries while it is empty, the matching entries
 * once a query is submitted, and the screen's own content below.
 */
@Composable
internal fun SearchPanel(
    modifier: Modifier = Modifier,
    recentQueries: List<String>,
    searchQuery: String,
    searchResults: List<ChatFeedEntry.ConversationEntryModel>,
    onQueryChanged: (String) -> Unit,
    onRemoveRecentQuery: (index: Int) -> Unit,
    onSelectSearchResult: (ChatFeedEntry.ConversationEntryModel) -> Unit,
    content: @Composable () -> Unit,
) {
    // The state is keyed on searchQuery, so a new query from the caller replaces whatever was
    // typed. Until then, the field edits only this local copy.
    var text by remember(searchQuery) { mutableStateOf(searchQuery) }
    Column(modifier = modifier.padding(SMIDimens.Padding.large)) {
        OutlinedTextField(
            value = text,
            onValueChange = { text = it },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            placeholder = { Text(stringResource(R.string.smi_search_placeholder_text)) },
            leadingIcon = { Icon(painter = MaterialTheme.icons.search, contentDescription = null) },
            trailingIcon = {
                if (text.isNotEmpty()) {
                    // Clearing empties the field and reports an empty query at once, without
                    // waiting for the search action.
                    IconButton(onClick = {
                        text = ""
                        onQueryChanged("")
                    }) {
                        Icon(
                            painter = MaterialTheme.icons.cancel,
                            contentDescription = stringResource(R.string.smi_message_search_clear_search_text_accessibility),
                        )
                    }
                }
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onQueryChanged(text) }),
        )
        // This tests the submitted searchQuery, not the typed text. The recent list therefore
        // stays while the user types and hides once a query is submitted.
        if (searchQuery.isEmpty() && recentQueries.isNotEmpty()) {
            Text(text = stringResource(R.string.smi_recent_searches_header), style = MaterialTheme.typography.titleMedium)
            recentQueries.forEachIndexed { index, query ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Tapping a recent query submits it as it is. The field shows it only if the
                    // caller passes it back as searchQuery.
                    Text(text = query, modifier = Modifier.weight(1f).clickable { onQueryChanged(query) })
                    // The index is the row's position in recentQueries as drawn, so it points at
                    // the right query only while that list is unchanged.
                    IconButton(onClick = { onRemoveRecentQuery(index) }) {
                        Icon(painter = MaterialTheme.icons.cancel, contentDescription = null)
                    }
                }
            }
        }
        // Results show whenever the caller passes any, whatever the field holds. An entry without
        // text shows as an empty, still clickable row.
        searchResults.forEach { entry ->
            Text(
                text = entry.text?.primaryText.orEmpty(),
                modifier = Modifier.fillMaxWidth().clickable { onSelectSearchResult(entry) }.padding(SMIDimens.Padding.small),
            )
        }
        // The caller's own content always comes last, under the recent list or the results.
        content()
    }
}
