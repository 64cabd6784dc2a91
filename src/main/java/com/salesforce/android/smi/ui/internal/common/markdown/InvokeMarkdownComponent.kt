/*
 * Picks how each markdown block is drawn, based on the type of the model's node rather than the
 * elementType argument.
 */
package com.salesforce.android.smi.ui.internal.common.markdown

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.mikepenz.markdown.compose.components.MarkdownComponentModel
import com.salesforce.android.smi.ui.internal.common.markdown.components.MarkdownTable
import org.intellij.markdown.IElementType
import org.intellij.markdown.flavours.gfm.GFMElementTypes

/**
 * Routes tables to [MarkdownTable] and everything else to the default element handling
 */
@Composable
internal fun ColumnScope.invokeMarkdownComponent(
    elementType: IElementType,
    model: MarkdownComponentModel
) {
    if (model.node.type == GFMElementTypes.TABLE) {
        MarkdownTable(model)
    } else {
        // Every non-table node goes to handleElement with the flag set to false.
        handleElement(model, false)
    }
}
