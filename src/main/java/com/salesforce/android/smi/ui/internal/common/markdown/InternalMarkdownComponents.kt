package com.salesforce.android.smi.ui.internal.common.markdown

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.mikepenz.markdown.compose.LocalMarkdownComponents
import com.mikepenz.markdown.compose.LocalMarkdownPadding
import com.mikepenz.markdown.compose.LocalMarkdownTypography
import com.mikepenz.markdown.compose.components.CurrentComponentsBridge
import com.mikepenz.markdown.compose.components.MarkdownComponentModel
import com.mikepenz.markdown.compose.components.MarkdownComponents
import com.mikepenz.markdown.compose.components.markdownComponents

import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.MarkdownTokenTypes
import org.intellij.markdown.ast.ASTNode

/**
 * Empty component, passed as the second component in [createBridgedComponents].
 */
private val fallbackComposable: @Composable (MarkdownComponentModel) -> Unit = {}

/**
 * Handles a markdown element by rendering it and conditionally adding spacing.
 *
 * This is a convenience wrapper that automatically captures
 * the content and components from [MarkdownComponentModel] and the [LocalMarkdownComponents]
 * composition local.
 *
 * @receiver The [ColumnScope] context where the element will be rendered
 * @param model The [MarkdownComponentModel] containing the AST node and content
 * @param addSpacer Whether to add a spacer before the element (default: true)
 * @return `true` if the element was handled, `false` otherwise
 */
@Composable
internal fun ColumnScope.handleElement(
    model: MarkdownComponentModel,
    addSpacer: Boolean = true
): Boolean {
    // The node and content come from the same model. The renderers are read from the composition
    // local, so overrides provided there are the ones used for dispatch.
    return handleElement(
        node = model.node,
        components = LocalMarkdownComponents.current,
        content = model.content,
        addSpacer = addSpacer
    )
}

/**
 * Core rendering function that maps AST node types to their corresponding components.
 *
 * This function uses a `when` expression to dispatch rendering based on the markdown
 * element type. For unhandled elements, it recursively renders children to ensure
 * nested content is not lost.
 *
 * @receiver The [ColumnScope] context where the element will be rendered
 * @param node The AST node to render
 * @param components The [MarkdownComponents] collection containing all renderers
 * @param content The raw markdown content string for text extraction
 * @param addSpacer Whether to add a spacer before the element (default: true)
 * @return `true` if the element type was handled, `false` otherwise
 */
@Composable
private fun ColumnScope.handleElement(
    node: ASTNode,
    components: MarkdownComponents,
    content: String,
    addSpacer: Boolean = true
): Boolean {
    // A fresh model is built for every node, including children reached by recursion. All of them
    // share the same content string and the current typography.
    val model = MarkdownComponentModel(content, node, LocalMarkdownTypography.current)
    var handled = true

    // The spacer is emitted before dispatch, so it appears even for unhandled nodes. Recursion
    // passes addSpacer on, so an unhandled node with three children emits four spacers when
    // addSpacer is true.
    if (addSpacer) {
        Spacer(Modifier.height(LocalMarkdownPadding.current.block))
    }

    when (node.type) {
        MarkdownTokenTypes.TEXT -> components.text(model)
        MarkdownTokenTypes.EOL -> components.eol(model)
        MarkdownElementTypes.CODE_FENCE -> components.codeFence(model)
        MarkdownElementTypes.CODE_BLOCK -> components.codeBlock(model)
        MarkdownElementTypes.ATX_1 -> components.heading1(model)
        MarkdownElementTypes.ATX_2 -> components.heading2(model)
        MarkdownElementTypes.ATX_3 -> components.heading3(model)
        MarkdownElementTypes.ATX_4 -> components.heading4(model)
        MarkdownElementTypes.ATX_5 -> components.heading5(model)
        MarkdownElementTypes.ATX_6 -> components.heading6(model)
        MarkdownElementTypes.SETEXT_1 -> components.setextHeading1(model)
        MarkdownElementTypes.SETEXT_2 -> components.setextHeading2(model)
        MarkdownElementTypes.BLOCK_QUOTE -> components.blockQuote(model)
        MarkdownElementTypes.PARAGRAPH -> components.paragraph(model)
        MarkdownElementTypes.ORDERED_LIST -> components.orderedList(model)
        MarkdownElementTypes.UNORDERED_LIST -> components.unorderedList(model)
        MarkdownElementTypes.IMAGE -> components.image(model)
        MarkdownElementTypes.LINK_DEFINITION -> Unit
        MarkdownTokenTypes.HORIZONTAL_RULE -> components.horizontalRule(model)
        else -> {
            // The result reflects only this node's own type. Whether any child was handled is not
            // reported to the caller.
            handled = false
            // Render unhandled elements recursively
            node.children.forEach { child ->
                handleElement(child, components, content, addSpacer)
            }
        }
    }

    return handled
}

/**
 * Creates [MarkdownComponents] that bridge to the current components.
 *
 * @return [MarkdownComponents] configured to bridge to current components
 */
internal fun createBridgedComponents(): MarkdownComponents {
    // Arguments are positional, so their order must match the parameter order of
    // markdownComponents. Only the second slot gets the empty fallbackComposable, so that element
    // renders nothing.
    return markdownComponents(
        text = CurrentComponentsBridge.text,
        eol = fallbackComposable,
        codeFence = CurrentComponentsBridge.codeFence,
        codeBlock = CurrentComponentsBridge.codeBlock,
        heading1 = CurrentComponentsBridge.heading1,
        heading2 = CurrentComponentsBridge.heading2,
        heading3 = CurrentComponentsBridge.heading3,
        heading4 = CurrentComponentsBridge.heading4,
        heading5 = CurrentComponentsBridge.heading5,
        heading6 = CurrentComponentsBridge.heading6,
        setextHeading1 = CurrentComponentsBridge.setextHeading1,
        setextHeading2 = CurrentComponentsBridge.setextHeading2,
        blockQuote = CurrentComponentsBridge.blockQuote,
        paragraph = CurrentComponentsBridge.paragraph,
        orderedList = CurrentComponentsBridge.orderedList,
        unorderedList = CurrentComponentsBridge.unorderedList,
        image = CurrentComponentsBridge.image,
        horizontalRule = CurrentComponentsBridge.horizontalRule,
        table = CurrentComponentsBridge.table,
        custom = CurrentComponentsBridge.custom
    )
}

/**
 * Creates default [MarkdownComponents] for use by consumers.
 *
 * All components keep the library defaults except the custom one.
 *
 * @return [MarkdownComponents] configured with default renderers
 */
fun createDefaultComponents(): MarkdownComponents {
    // Every element type keeps the library renderer except custom. Custom goes through
    // handleElement with the default spacer, and the lambda's first parameter is ignored.
    return markdownComponents(
        custom = { _, model -> Column { handleElement(model) } }
    )
}
