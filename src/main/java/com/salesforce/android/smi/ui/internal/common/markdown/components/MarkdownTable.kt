/*
 * Renders a GitHub-flavoured markdown table node as Compose rows. MarkdownTable walks the table
 * node's children and passes each header or body row to TableRow. TableRow lays out that row's
 * cells side by side, with bold text for the header, and places dividers around it. To place those
 * dividers, TableRow asks followsHeader whether the row sits directly after the header among its
 * siblings. Every cell is rendered from the same shared source string, located through its own AST
 * node.
 */
package com.salesforce.android.smi.ui.internal.common.markdown.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.mikepenz.markdown.compose.components.MarkdownComponentModel
import com.mikepenz.markdown.compose.elements.MarkdownParagraph
import com.salesforce.android.smi.ui.internal.common.markdown.MarkdownRoot
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.theme.SMIDimens

import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.flavours.gfm.GFMElementTypes
import org.intellij.markdown.flavours.gfm.GFMTokenTypes

@Composable
fun MarkdownTable(model: MarkdownComponentModel) {
    // Children of any type other than HEADER or ROW fall through the when and produce no output.
    model.node.children.forEach {
        when (it.type) {
            GFMElementTypes.HEADER ->
                TableRow(
                    content = model.content,
                    rowNode = it,
                    isHeader = true,
                )

            GFMElementTypes.ROW ->
                TableRow(
                    content = model.content,
                    rowNode = it,
                )
        }
    }
}

@Preview
@Composable
private fun MarkdownTablePreview() =
    MarkdownRoot(
        modifier = Modifier.background(Color.White),
        content = PreviewTestData.markdownPreviewTestData.content,
        isDark = false,
    )

@Composable
private fun TableRow(
    content: String,
    rowNode: ASTNode,
    isHeader: Boolean = false,
) {
    // Header cells take the ambient text style with bold weight added; body cells use the ambient
    // style unchanged.
    val textStyle =
        LocalTextStyle.current.let {
            if (isHeader) {
                it.copy(fontWeight = FontWeight.Bold)
            } else {
                it
            }
        }

    // Body rows get a divider above (unless the header's divider is already there) and the header
    // one below, so the header is underlined, body rows are separated, and nothing follows the last row.
    if (!isHeader && !followsHeader(rowNode)) {
        HorizontalDivider()
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only CELL children become columns, so other tokens between cells are skipped. Each cell
        // gets weight 1f, so a three-cell row splits the width left after spacing into equal
        // thirds.
        for (child in rowNode.children) {
            if (child.type == GFMTokenTypes.CELL) {
                MarkdownParagraph(
                    content,
                    child,
                    modifier = Modifier.weight(1f),
                    style = textStyle.copy(textAlign = TextAlign.Start),
                )
            }
        }
    }

    if (isHeader) {
        HorizontalDivider()
    }
}

/**
 * The parent's children are filtered down to HEADER and ROW nodes first, so other siblings don't
 * count as rows. With the header at index 0, the first body row at index 1 looks at index 0 and
 * returns true. With no parent, the list is empty, indexOf gives -1, getOrNull(-2) is null, and
 * the result is false.
 */
private fun followsHeader(rowNode: ASTNode): Boolean {
    val rows =
        rowNode.parent?.children.orEmpty()
            .filter { it.type == GFMElementTypes.HEADER || it.type == GFMElementTypes.ROW }
    return rows.getOrNull(rows.indexOf(rowNode) - 1)?.type == GFMElementTypes.HEADER
}
