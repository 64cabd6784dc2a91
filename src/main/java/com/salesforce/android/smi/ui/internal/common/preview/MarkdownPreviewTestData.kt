package com.salesforce.android.smi.ui.internal.common.preview

/**
 * Markdown sample for the previews: a heading, emphasis, a link and a table.
 */
internal object MarkdownPreviewTestData {
    val content = """
        # Heading
        Some **bold** and _italic_ text with a [link](https://example.com).

        | Name | Value |
        |------|-------|
        | One  | 1     |
        | Two  | 2     |
    """.trimIndent()
}
