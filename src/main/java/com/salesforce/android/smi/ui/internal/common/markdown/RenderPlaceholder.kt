package com.salesforce.android.smi.ui.internal.common.markdown

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.mikepenz.markdown.compose.components.MarkdownComponentModel

/**
 * Empty markdown component that renders nothing
 */
@Composable
internal fun ColumnScope.renderPlaceholder(model: MarkdownComponentModel) {
}
