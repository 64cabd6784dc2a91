/*
 * Turns markdown image nodes into inline-content placeholders under a fixed id, with the image URL
 * as the alternate text. The helpers below find the link destination inside an image node and read
 * its text from the source.
 */
package com.salesforce.android.smi.ui.internal.common.markdown

import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import com.mikepenz.markdown.model.MarkdownAnnotator
import com.mikepenz.markdown.model.markdownAnnotator
import com.mikepenz.markdown.utils.EntityConverter
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import org.intellij.markdown.IElementType
import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.getTextInNode

/**
 * Annotates image nodes as inline content carrying the image URL; other nodes are left to the default handling.
 */
@Composable
internal fun internalMarkdownAnnotator(): MarkdownAnnotator = markdownAnnotator { content, child ->
    val isImage = child.type == MarkdownElementTypes.IMAGE
    if (isImage) {
        // The placeholder gets its own paragraph, whose line height is the jumbo size's number
        // used as sp.
        withStyle(
            ParagraphStyle(
                lineHeight = TextUnit(SMIDimens.Size.jumbo.value, TextUnitType.Sp)
            )
        ) {
            // Searches the whole subtree for the URL. If none is found, nothing is appended.
            child.findFirstNodeOfType(MarkdownElementTypes.LINK_DESTINATION)?.let { urlNode ->
                appendInlineContent("MARKDOWN_IMAGE_URL", urlNode.extractNodeText(content))
            } ?: Unit
        }
    }
    // Returning true marks images as handled, even those without a URL, so the default annotation
    // skips them.
    isImage
}

private fun ASTNode.findFirstNodeOfType(type: IElementType): ASTNode? {
    // Depth-first: each child is checked and then its subtree before the next sibling, so the
    // first match in source order wins. The node itself is never checked.
    return children.firstNotNullOfOrNull { child ->
        if (child.type == type) {
            child
        } else {
            child.findFirstNodeOfType(type)
        }
    }
}

private fun ASTNode.extractNodeText(content: CharSequence): String {
    // Slices the source by the node's offsets, then passes it through EntityConverter.
    return EntityConverter.replaceEntities(getTextInNode(content).toString(), false, true)
}
