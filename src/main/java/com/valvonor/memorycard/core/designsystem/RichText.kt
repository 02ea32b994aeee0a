/*
 * Renders a source string either verbatim as one Text or, when rich is set, as blocks produced by
 * RichTextParser.parse. The expanded mode lays each block out as its own composable in a Column
 * through RenderBlock, and it draws lists as rows with a marker and text. The collapsed preview
 * mode flattens all blocks into one AnnotatedString, so a single Text can apply maxLines and
 * ellipsis. Both paths share paragraphAnnotatedString and the theme colors, so inline span styling
 * matches in either mode.
 */
package com.valvonor.memorycard.core.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.algorithm.RichBlock
import com.valvonor.memorycard.core.algorithm.RichSpan
import com.valvonor.memorycard.core.algorithm.RichTextParser

/**
 * 富文本渲染。
 *
 * [rich] = false → 直接渲染原文;true → 解析轻量子集渲染。
 * [maxLines] < MAX_VALUE 为收起预览态:块级内容拼为单段 Text。
 */
@Composable
fun RichText(
    source: String,
    rich: Boolean,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = ValvonorTheme.colors.ink,
    maxLines: Int = Int.MAX_VALUE,
) {
    // With rich false the source is shown as is, without parsing, so any markup characters stay
    // visible; maxLines still applies.
    if (!rich) {
        Text(source, modifier, color = color, maxLines = maxLines, style = style)
        return
    }

    // Parsing is keyed on source only, so it reruns when the text changes, not when style, color
    // or maxLines change.
    val blocks = remember(source) { RichTextParser.parse(source) }
    val colors = ValvonorTheme.colors

    // Only the exact value Int.MAX_VALUE selects the expanded Column, because a Column of separate
    // composables cannot be cut to a line count. Any other value, for example 3, selects the
    // flattened preview.
    if (maxLines != Int.MAX_VALUE) {
        // 收起预览态:所有块拼成一段带样式文本。
        val previewPlaceholder = stringResource(R.string.richtext_geometry_preview_placeholder)
        // Blocks are joined by single newlines. A paragraph followed by a two-item bullet list
        // becomes three lines: the paragraph, "• a" and "• b".
        val inline = buildAnnotatedString {
            blocks.forEachIndexed { i, block ->
                if (i > 0) append("\n")
                when (block) {
                    is RichBlock.Paragraph -> append(paragraphAnnotatedString(block.spans, colors))
                    is RichBlock.CodeBlock -> withStyle(SpanStyle(fontFamily = FontFamily.Monospace)) { append(block.code) }
                    is RichBlock.BulletList -> appendMarkerItems(block.items, "•", colors)
                    is RichBlock.OrderedList -> appendMarkerItems(block.items, null, colors)
                    // 预览态 geometry:以本地化占位行代替图形。
                    is RichBlock.Geometry -> append(previewPlaceholder)
                }
            }
        }
        // Ellipsis overflow cuts the joined blocks at maxLines.
        Text(
            text = inline,
            modifier = modifier,
            color = color,
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis,
            style = style,
        )
    } else {
        // mergeDescendants makes accessibility services treat the block texts as one semantics
        // node.
        Column(
            modifier = modifier.semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
            horizontalAlignment = Alignment.Start,
        ) {
            blocks.forEach { block ->
                RenderBlock(block, Modifier.fillMaxWidth(), style, color, colors)
            }
        }
    }
}

@Composable
private fun RenderBlock(
    block: RichBlock,
    modifier: Modifier,
    style: TextStyle,
    color: Color,
    colors: ValvonorColors,
) {
    // Each block maps to one composable. A new RichBlock type also needs a branch in the preview
    // builder in RichText to keep the two modes in step.
    when (block) {
        is RichBlock.Paragraph -> Text(
            text = paragraphAnnotatedString(block.spans, colors),
            modifier = modifier,
            color = color,
            style = style,
        )
        is RichBlock.CodeBlock -> CodeBlockView(block, modifier, colors)
        is RichBlock.BulletList -> MarkerListView(block.items, "•", 20.dp, modifier, style, color, colors)
        is RichBlock.OrderedList -> MarkerListView(block.items, null, 28.dp, modifier, style, color, colors)
        is RichBlock.Geometry -> GeometryFigureView(block.figure, modifier)
    }
}

/**
 * Code blocks ignore the caller's style and color: they always use 13 sp monospace in colors.ink.
 */
@Composable
private fun CodeBlockView(
    block: RichBlock.CodeBlock,
    modifier: Modifier,
    colors: ValvonorColors,
) {
    // Padding comes after background in the chain, so the rounded background also covers the
    // padded area.
    Text(
        text = block.code,
        modifier = modifier
            .background(colors.surfaceIcon, RoundedCornerShape(8.dp))
            .padding(ValvonorSpacing.s),
        color = colors.ink,
        style = TextStyle(fontSize = 13.sp, fontFamily = FontFamily.Monospace),
    )
}

/**
 * A non-null bullet puts that same marker on every item, while null numbers the items from 1 by
 * index. A 20 dp gutter is used for bullets and 28 dp for numbers such as "10.".
 */
@Composable
private fun MarkerListView(
    items: List<List<RichSpan>>,
    bullet: String?,
    gutterWidth: Dp,
    modifier: Modifier,
    style: TextStyle,
    color: Color,
    colors: ValvonorColors,
) {
    Column(
        modifier = modifier.semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.xs),
        horizontalAlignment = Alignment.Start,
    ) {
        items.forEachIndexed { idx, spans ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The fixed gutter width keeps item text aligned across rows, whatever the
                // marker's width.
                Text(
                    text = bullet ?: "${idx + 1}.",
                    modifier = Modifier.width(gutterWidth),
                    color = color,
                    style = style,
                )
                // weight(1f) gives the text the rest of the row, so long items wrap beside the
                // marker instead of under it.
                Text(
                    text = paragraphAnnotatedString(spans, colors),
                    modifier = Modifier.weight(1f),
                    color = color,
                    style = style,
                )
            }
        }
    }
}

/**
 * Preview counterpart of MarkerListView. The marker and text are separated by one space instead of
 * a gutter, and items by newlines, with none after the last item.
 */
private fun AnnotatedString.Builder.appendMarkerItems(
    items: List<List<RichSpan>>,
    bullet: String?,
    colors: ValvonorColors,
) {
    items.forEachIndexed { idx, spans ->
        if (idx > 0) append("\n")
        append(bullet ?: "${idx + 1}.")
        append(" ")
        append(paragraphAnnotatedString(spans, colors))
    }
}

/** Span 行内构造(代码 Span = 等宽 + surfaceIcon 背景)。 */
private fun paragraphAnnotatedString(spans: List<RichSpan>, colors: ValvonorColors): AnnotatedString =
    buildAnnotatedString {
        // Each span adds its text once, in list order, so the plain text is the concatenation of
        // all span texts; an empty list gives an empty string.
        spans.forEach { s ->
            when (s) {
                is RichSpan.PlainText -> append(s.text)
                is RichSpan.Bold -> withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(s.text) }
                is RichSpan.Italic -> withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { append(s.text) }
                is RichSpan.Code -> withStyle(
                    SpanStyle(fontFamily = FontFamily.Monospace, background = colors.surfaceIcon),
                ) { append(s.text) }
            }
        }
    }
