/*
 * Builds a scrolling help screen for importing cards: a heading, three step items, a prompt for an
 * AI assistant that can be copied, and sample snippets of the card text format. ImportGuideScreen
 * lays these out as LazyColumn items inside a Scaffold whose top bar back arrow only calls the
 * caller's onBack. The prompt card reads and copies the single AI_PROMPT constant, so the text
 * shown and the text copied cannot drift apart. Only local UI state is kept: the list scroll
 * position and a flag that switches the copy button label.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.designsystem.ValvonorRadius
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.scrollEdgeFade
import com.valvonor.memorycard.core.designsystem.warmDotBackground

/**
 * Raw strings have no backslash escapes, so every ${'$'} inserts a literal dollar sign;
 * ${'$'}H_2SO_4${'$'} comes out as $H_2SO_4$. The trim() drops the newline right after the opening
 * quotes and the one before the closing quotes. The prompt asks for one "front :: back" card per
 * line and uses ::: blocks for multi-line cards, matching the samples further down.
 */
val AI_PROMPT = """
你是我的「记忆卡助手」。我会给你一段学习材料（课本段落 / 笔记 / 错题 / 知识点），
请把它整理成一组用来自我测试的记忆卡，严格按下面的格式输出，方便我导入记忆卡 App。

要求：
1. 每张卡是一道「提取练习」：正面一个问题或概念，背面是简洁、准确、好懂的要点答案。
2. 用我能看懂的话重新表述，不要整段照抄；一张卡只考一个点。
3. 简单卡一行一张，正反两面用 :: 隔开；一行写不下时改用第 6 条的 ::: 写法。
4. 公式一律用 LaTeX：行内写 ${'$'}...${'$'}，成块公式写 ${'$'}${'$'}...${'$'}${'$'}（化学式也用，如 ${'$'}H_2SO_4${'$'}）。
5. 想强调就用 **加粗**（行内即可）。
6. 凡是要分行的内容——分点列表、代码块、表格、多行公式——都把这一整张卡
   用单独成行的 ::: 包起来，正反两面之间空一行。注意：不要在 ::: 外面直接用
   「- 」分点，否则每一行都会被当成单独一张卡。
7. 不要用任何颜色、HTML、图片——App 只显示文字、公式、代码和表格。
8. 只输出卡片本身，不要加编号、解释、开场白或总结。

示例：
- 光合作用的实质？ :: 把**光能**转化成化学能存进有机物，同时放出 ${'$'}O_2${'$'}
- 幂函数求导？ :: ${'$'}${'$'}\frac{d}{dx}x^n = n\,x^{n-1}${'$'}${'$'}

:::
细胞膜有哪些主要功能？

- 物质运输：选择透过性，控制进出
- 信息传递：膜上受体识别信号分子
- 细胞识别：糖蛋白作为身份标志
:::

:::
冒泡排序的内层循环怎么写？

```
for j in 0..<(n-1-i):
    if a[j] > a[j+1]: swap(a[j], a[j+1])
```
:::

下面是我的材料：
【在这里粘贴你的课本 / 笔记 / 错题】
""".trim()

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImportGuideScreen(onBack: () -> Unit) {
    // Read once per composition; the same palette is passed to each step item.
    val colors = ValvonorTheme.colors
    // Captured during composition because the onClick lambda later runs outside a composable
    // scope, where a CompositionLocal cannot be read.
    val clipboard = LocalClipboardManager.current
    // The same state is given to both the LazyColumn and scrollEdgeFade, so the fade follows the
    // real scroll offset.
    val listState = rememberLazyListState()
    // 复制后按钮改显「已复制」
    var copied by remember { mutableStateOf(false) }

    // The Scaffold and the top bar share colors.bg, so the bar does not stand out from the page as
    // a separate band.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        stringResource(R.string.import_guide_title),
                        style = MaterialTheme.typography.titleMedium,
                        color = colors.ink,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The back icon's content description comes from a string resource, so
                        // screen readers announce it in the app language.
                        Icon(Icons.Rounded.ArrowBack, stringResource(R.string.common_back))
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.bg), // 与页面同色 → 融成一体
            )
        },
        containerColor = colors.bg,
    ) { padding ->
        Box(Modifier.fillMaxSize().warmDotBackground()) {  // 整页暖色点阵背景
        // Modifier order matters here: the Scaffold insets are applied first so content stays
        // clear of the top bar. The horizontal gutter is applied after that, and scrollEdgeFade is
        // applied last, to the padded area.
        LazyColumn(
            modifier = Modifier
                .padding(padding)
                .fillMaxWidth()
                .padding(horizontal = ValvonorSpacing.l)
                .scrollEdgeFade(listState),   // 顶/底渐隐
            state = listState,
            verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.xs),
        ) {
            // —— 三步流程 ——
            item { ImportGuideHeadingItem(colors) }
            item { ImportGuideStep1Item(colors) }
            item { ImportGuideStep2Item(colors) }
            item { ImportGuideStep3Item(colors) }
            // —— AI 提示词 ——
            item { sectionTitle(stringResource(R.string.import_guide_ai_heading)) }
            // The AI prompt sits in a flat, outlined card, unlike the shadowed example cards
            // below.
            item {
                // One shape object feeds the border, the clip and the Card, so the outline corners
                // match the clipped content corners exactly.
                val shape = RoundedCornerShape(16.dp)
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp)
                        .border(1.dp, colors.line, shape)
                        .clip(shape),
                    shape = shape,
                    colors = CardDefaults.cardColors(containerColor = colors.card),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp), // 无阴影
                ) {
                    // The bottom padding is smaller than the top because the TextButton at the end
                    // has its own inner padding.
                    Column(modifier = Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 10.dp)) {
                        Text(
                            text = stringResource(R.string.import_guide_ai_desc),
                            style = MaterialTheme.typography.bodyMedium,
                            color = colors.inkSoft,
                        )
                        Spacer(Modifier.height(8.dp))
                        // The full prompt is shown verbatim in monospace. A 19.2sp line height on
                        // 12sp text is 1.6×, which keeps the many lines and the LaTeX samples
                        // readable.
                        Text(
                            AI_PROMPT,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(ValvonorRadius.small)
                                .background(colors.cardMute)
                                .padding(ValvonorSpacing.m),
                            style = MaterialTheme.typography.labelSmall.copy(
                                fontFamily = FontFamily.Monospace,
                                lineHeight = 19.2.sp,
                                fontSize = 12.sp,
                            ),
                            color = colors.ink,
                        )
                        Spacer(Modifier.height(ValvonorSpacing.s))
                        // Tapping copies the exact constant shown above and then sets copied. The
                        // flag is never cleared, so the button keeps its done label while this
                        // composition lives. A plain remember does not survive a configuration
                        // change such as rotation, so the copy label returns after one.
                        TextButton(
                            onClick = {
                                clipboard.setText(AnnotatedString(AI_PROMPT))
                                copied = true
                            },
                        ) {
                            // The label is chosen each recomposition from copied; writing copied
                            // in onClick triggers that recomposition.
                            Text(
                                stringResource(if (copied) R.string.import_guide_done else R.string.import_guide_copy),
                                color = colors.accent,
                            )
                        }
                    }
                }
            }
            // —— 卡片格式示例（写法与 MarkdownCardParser 一致）——
            item { sectionTitle(stringResource(R.string.import_guide_heading)) }
            // These sample strings are ordinary Kotlin literals, so escapes apply, unlike in
            // AI_PROMPT.
            item {
                example(
                    stringResource(R.string.import_guide_example1_tag),
                    stringResource(R.string.import_guide_example1_desc),
                    "- 牛顿第一定律是什么？ :: 一切物体在不受外力作用时，保持静止或匀速直线运动状态",
                )
            }
            // "\$" avoids string templating, so the displayed text is $H_2SO_4$, inline LaTeX
            // between single dollars.
            item {
                example(
                    stringResource(R.string.import_guide_example2_tag),
                    stringResource(R.string.import_guide_example2_desc),
                    "- 硫酸的化学式？ :: \$H_2SO_4\$",
                )
            }
            // Double escaping: \$\$ yields $$ for a block formula and \\ yields one backslash, so
            // the text shows $$\frac{d}{dx}x^n = n\,x^{n-1}$$.
            item {
                example(
                    stringResource(R.string.import_guide_example3_tag),
                    stringResource(R.string.import_guide_example3_desc),
                    "- 幂函数求导？ :: \$\$\\frac{d}{dx}x^n = n\\,x^{n-1}\$\$",
                )
            }
            // The \n escapes give real line breaks. The front and back are separated by a blank
            // line, and the whole card is wrapped in lines holding only :::, as the prompt's rule
            // 6 describes.
            item {
                example(
                    stringResource(R.string.import_guide_example4_tag),
                    stringResource(R.string.import_guide_example4_desc),
                    ":::\n光合作用按场所分两个阶段？\n\n- 光反应：水分解、光能转 ATP（类囊体膜上进行）\n- 暗反应：CO₂ 固定、C₃ 还原（叶绿体基质内进行）\n:::",
                )
            }
            // This sample shows a # heading line followed by two plain lines, joined with \n.
            item {
                example(
                    stringResource(R.string.import_guide_example5_tag),
                    stringResource(R.string.import_guide_example5_desc),
                    "# 细胞膜的主要功能\n控制物质进出细胞\n进行细胞间的信息交流",
                )
            }
        }
    }
    }
}

/** 小节标题：主要区块上色以区别于段落首行。 */
@Composable
private fun sectionTitle(text: String) {
    // The 16dp top padding opens a gap before a new section that is wider than the xs spacing
    // between list items.
    Text(
        text = text,
        modifier = Modifier.padding(top = 16.dp, bottom = 8.dp, start = 4.dp, end = 4.dp),
        style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold),
        color = ValvonorTheme.colors.accent,
    )
}

/**
 * Shows one sample as a card: tag, then description, then the raw source text in monospace. The
 * code text is displayed as typed, not rendered.
 */
@Composable
private fun example(tag: String, desc: String, code: String) {
    val colors = ValvonorTheme.colors
    // No border or elevation override is given, so this card keeps the Material default elevation.
    Card(
        modifier = Modifier.fillMaxWidth().padding(vertical = ValvonorSpacing.xs),
        colors = CardDefaults.cardColors(containerColor = colors.card),
    ) {
        Column(modifier = Modifier.padding(ValvonorSpacing.m)) {
            Text(
                text = tag,
                color = colors.ink,
            )
            Text(
                text = desc,
                color = colors.inkSoft,
            )
            Text(
                text = code,
                modifier = Modifier.padding(top = ValvonorSpacing.s),
                color = colors.ink,
                fontFamily = FontFamily.Monospace,
            )
        }
    }
}
