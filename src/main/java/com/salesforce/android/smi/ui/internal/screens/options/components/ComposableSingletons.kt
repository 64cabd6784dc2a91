/*
 * Keeps ready-made composable lambdas for the search panel as vals of a nested object, so each
 * lambda instance is created once when the object initializes and is then reused. Most of them
 * supply slot content such as the placeholder, icons and the recent-searches header. The last two
 * call searchPanel with empty lists and callbacks that do nothing, and each passes another lambda
 * from this object as trailing content.
 */
package com.salesforce.android.smi.ui.internal.screens.options.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTint
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.icons

/**
 * Singleton composable lambdas used by the search panel.
 */
internal object ComposableSingletons {
    internal object SearchPanelKt {
        val searchPlaceholderTextLambda: @Composable () -> Unit = {
            Text(text = stringResource(id = R.string.smi_search_placeholder_text))
        }

        /**
         * The small search icon has a null content description, so accessibility services skip it.
         * Its tint comes from resolveTint, given the current content color and the same painter.
         */
        val searchIconLambda: @Composable () -> Unit = {
            Icon(
                modifier = Modifier.size(SMIDimens.Icon.small),
                painter = MaterialTheme.icons.search,
                contentDescription = null,
                tint = resolveTint(LocalContentColor.current, MaterialTheme.icons.search),
            )
        }


        /**
         * Unlike the search icon, the clear icon carries a localized accessibility label and keeps
         * the icon's default size. It is tinted the same way as the search icon.
         */
        val clearSearchIconLambda: @Composable () -> Unit = {
            Icon(
                painter = MaterialTheme.icons.cancel,
                contentDescription = stringResource(R.string.smi_message_search_clear_search_text_accessibility),
                tint = resolveTint(LocalContentColor.current, MaterialTheme.icons.cancel),
            )

        }

        val recentSearchesHeaderLambda: @Composable LazyItemScope.() -> Unit = {
            Text(
                text = stringResource(id = R.string.smi_recent_searches_header),
                modifier = Modifier.padding(ButtonDefaults.u()),
                style = MaterialTheme.typography.titleMedium
            )
        }

        /**
         * The text fills the available width, so the background is drawn across the whole row
         * rather than just behind the word.
         */
        val backgroundTestTextLambda: @Composable () -> Unit = {
            Text(
                modifier = Modifier
                    .background(Color.b.b())
                    .fillMaxWidth(),
                text = "test"
            )
        }
        /**
         * This is the empty case: no entries, no recent searches and an empty utterance. Query,
         * index and entry-click events are accepted and dropped.
         */
        val searchPanelEmptyLambda: @Composable () -> Unit = {
            searchPanel(
                entries = emptyList(),
                utterance = "",
                recentSearches = emptyList(),
                onQueryChange = {},
                onIndexChange = {},
                onEntryClick = {},
            ) {
                backgroundTestTextLambda()
            }
        }
        val testTextLambda: @Composable () -> Unit = {
            Text(text = "test")
        }
        val testTextSecondLambda: @Composable () -> Unit = {
            Text(text = "test")
        }
        val testTextThirdLambda: @Composable () -> Unit = {
            Text(text = "test")
        }

        /**
         * This is the same as the empty case, but with a non-empty utterance and ignoreNavBar set
         * to true.
         */
        val searchPanelTestQueryLambda: @Composable () -> Unit = {
            searchPanel(
                entries = emptyList(),
                utterance = "test query",
                recentSearches = emptyList(),
                onQueryChange = {},
                onIndexChange = {},
                onEntryClick = {},
                ignoreNavBar = true,
            ) {
                testTextThirdLambda()
            }
        }
    }
}
