/*
 * Renders a markdown string in Compose with GitHub-flavoured parsing, styled from the Material
 * theme and the surrounding text style. MarkdownRoot picks colors and components by the isDark
 * flag, then delegates to DefaultMarkdownRoot, which builds the typography and passes everything
 * to the library's Markdown composable.
 */
package com.salesforce.android.smi.ui.internal.common.markdown

import androidx.compose.foundation.background
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

import com.mikepenz.markdown.compose.Markdown
import com.mikepenz.markdown.compose.components.MarkdownComponents
import com.mikepenz.markdown.m3.markdownColor
import com.mikepenz.markdown.m3.markdownTypography
import com.mikepenz.markdown.model.MarkdownAnnotator
import com.mikepenz.markdown.model.MarkdownColors
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.MarkdownImageTransformer
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

import org.intellij.markdown.flavours.gfm.GFMFlavourDescriptor

/**
 * Unless the caller passes its own, code blocks get no background color, dividers use the text
 * color and the custom component renders through handleElement.
 */
@Composable
fun DefaultMarkdownRoot(
    modifier: Modifier = Modifier,
    content: String,
    style: TextStyle = LocalTextStyle.current,
    colors: MarkdownColors = markdownColor(
        text = style.color,
        codeBackground = Color.Unspecified,
        dividerColor = style.color,
    ),
    annotator: MarkdownAnnotator = internalMarkdownAnnotator(),
    components: MarkdownComponents = createDefaultComponents()
) {
    val typography = MaterialTheme.typography

    // The h1–h3 styles come from the theme's headline sizes and h4–h6 from its title sizes. They
    // ignore the `style` parameter, so headings keep theme sizes even when body text is restyled.
    val h1Style = typography.headlineLarge
    val h2Style = typography.headlineMedium
    val h3Style = typography.headlineSmall
    val h4Style = typography.titleLarge
    val h5Style = typography.titleMedium
    val h6Style = typography.titleSmall

    // Used only for links, which are therefore drawn bold and underlined on top of the body style.
    val bold = style.copy(fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline)

    Markdown(
        content = content,
        colors = colors,
        typography = markdownTypography(
            h1 = h1Style,
            h2 = h2Style,
            h3 = h3Style,
            h4 = h4Style,
            h5 = h5Style,
            h6 = h6Style,
            text = style,
            paragraph = style,
            ordered = style,
            bullet = style,
            list = style,
            textLink = TextLinkStyles(bold.toSpanStyle())
        ),
        modifier = modifier,
        imageTransformer = MarkdownImageTransformer,
        annotator = annotator,
        flavour = GFMFlavourDescriptor(),
        components = components,
        immediate = true,
    )
}

@Composable
fun MarkdownRoot(
    modifier: Modifier = Modifier,
    content: String,
    isDark: Boolean
) {
    // The dark code background and both text colors come from this ambient style, not from
    // `style`.
    val text = LocalTextStyle.current

    when {
        // Dark mode uses a 10%-alpha tint of the text color for code backgrounds and the bridged
        // components instead of the defaults.
        isDark -> {
            DefaultMarkdownRoot(
                modifier = modifier,
                content = content,
                colors = markdownColor(
                    text = text.color,
                    codeBackground = text.color.copy(alpha = 0.1f),
                    dividerColor = text.color,
                ),
                components = createBridgedComponents()
            )
        }
        else -> {
            // Light mode takes code background and divider colors from the brand card palette and
            // keeps the default components.
            DefaultMarkdownRoot(
                modifier = modifier,
                content = content,
                colors = markdownColor(
                    text = text.color,
                    codeBackground = MaterialTheme.branding.common.cardBackground,
                    dividerColor = MaterialTheme.branding.common.cardBorder,
                )
            )
        }
    }
}

/**
 * Shows the light branch on a white background inside the app theme.
 */
@Composable
private fun MarkdownRootPreview(content: String) {
    SMITheme {
        MarkdownRoot(
            modifier = Modifier.background(Color.White),
            content = content,
            isDark = false
        )
    }
}
