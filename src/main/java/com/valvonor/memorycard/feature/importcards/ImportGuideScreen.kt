package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.UploadFile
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalClipboardManager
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
    val colors = ValvonorTheme.colors
    val clipboard = LocalClipboardManager.current
    val listState = rememberLazyListState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text(
                            "导入指南",
                            style = MaterialTheme.typography.titleMedium,
                            color = colors.ink,
                        )
                        Text(
                            "用 AI 做卡，再批量导入",
                            style = MaterialTheme.typography.labelSmall,
                            color = colors.inkSoft,
                        )
                    }
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Rounded.ArrowBack, "返回")
                    }
                },
                actions = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Rounded.UploadFile, null, modifier = Modifier.size(20.dp), tint = colors.ink)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.bg), // 与页面同色 → 融成一体
            )
        },
        containerColor = colors.bg,
    ) { padding ->
        Box(Modifier.fillMaxSize().warmDotBackground()) {  // 整页暖色点阵背景
        LazyColumn(
            modifier = Modifier
                .padding(padding)
                .fillMaxWidth()
                .padding(horizontal = ValvonorSpacing.l)
                .scrollEdgeFade(listState),   // 顶/底渐隐
            state = listState,
        ) {
            // 小节标题：主要区块上色以区别于段落首行
            item {
                Column(modifier = Modifier.padding(top = 16.dp, bottom = 8.dp, start = 4.dp, end = 4.dp)) {
                    Text(
                        text = "参考输出",
                        style = MaterialTheme.typography.titleLarge.copy(
                            fontWeight = FontWeight.SemiBold
                        ),
                        color = colors.accent,
                    )
                    Text(
                        text = "直接获得 Nimbo 兼容格式的记忆卡。",
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontSize = 12.8.sp,
                            lineHeight = 19.2.sp,
                        ),
                        color = colors.inkSoft,
                        modifier = Modifier.padding(top = 2.dp),
                    )
                }
            }
            // —— 示例卡片 ——
            item {
                example(
                    "基础问答（一行一张）：",
                    "默认分隔符 ::，正反两面文字用它隔开",
                    "牛顿第一定律是什么？:: 一切物体在不受外力作用时，保持静止或匀速直线运动状态不变",
                )
            }
            item {
                example(
                    "行内公式：",
                    "不含 :: 时写法不变；公式用 LaTeX 写在 \$...\$ 里",
                    "面积为 \$S_1\$ 和 \$S_2\$ 的两物体 :: 固体密度之比 = \$\\dfrac{S_1}{S_2}\$",
                )
            }
            item {
                example(
                    "成块公式（块级 MathJax）：",
                    "行内公式只需写一行；要单独成行居中的公式才用 \$\$...\$\$（化学式也用它）",
                    "硫酸在水中的电离方程式？ :: \$H_2SO_4 \\rightleftharpoons 2H^+ + SO_4^{2-}\$",
                )
            }
            item {
                example(
                    "多行内容（用 ::: 包起来）：",
                    "需要多行的内容——分点列表、代码块、表格、公式——都放进连续三个冒号 ::: 行之间，独占一行",
                    ":::\n光合作用按场所分两个阶段？\n\n- 光反应：水分解、光能转 ATP（类囊体膜/囊状结构薄膜上进行）\n- 暗反应：CO₂ 固定、C₃ 还原（叶绿体基质内进行）\n:::",
                )
            }
            item {
                example(
                    "穿透提示（优先用收拢版）：",
                    "默认只显示一个小标记，捏合答案宫格可展开全部提示",
                    "冒泡排序最坏复杂度？ :: O(n^2) !! 最坏和平均都是 严格平方级",
                )
            }
            item {
                Column(modifier = Modifier.padding(top = 16.dp, bottom = 8.dp, start = 4.dp, end = 4.dp)) {
                    Text(
                        text = "使用 AI 生成",
                        style = MaterialTheme.typography.titleLarge.copy(
                            fontWeight = FontWeight.SemiBold
                        ),
                        color = colors.accent,
                    )
                }
            }
            item {
                val shape = RoundedCornerShape(16.dp)
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp, vertical = 6.dp)
                        .border(1.dp, colors.line, shape)
                        .clip(shape),
                    shape = shape,
                    colors = CardDefaults.cardColors(containerColor = colors.card),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp), // 无阴影
                ) {
                    Column(modifier = Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 10.dp)) {
                        Text(
                            text = "AI 整理提示词（可直接复制给任意 AI）",
                            style = MaterialTheme.typography.titleSmall,
                            color = colors.ink,
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            AI_PROMPT,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(ValvonorRadius.m))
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
                        TextButton(
                            onClick = { clipboard.setText(AnnotatedString(AI_PROMPT)) },
                        ) {
                            Text("复制提示词", color = colors.accent)
                        }
                    }
                }
            }
            item {
                val shape = RoundedCornerShape(16.dp)
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp, vertical = 6.dp)
                        .border(1.dp, colors.line, shape)
                        .clip(shape),
                    shape = shape,
                    colors = CardDefaults.cardColors(containerColor = colors.card),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                ) {
                    Column(modifier = Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 10.dp)) {
                        Text(
                            "支持的卡片格式",
                            style = MaterialTheme.typography.titleSmall.copy(fontSize = 14.4.sp),
                            color = colors.ink,
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            "一行一张，正反两面用分隔符隔开（默认 ::）；一行写不下可整块用 ::: 包起来（见第5条）。",
                            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.8.sp, lineHeight = 19.2.sp),
                            color = colors.ink,
                        )
                    }
                }
            }
            item {
                DocItemView(
                    item = GUIDE_ITEM2_BLOCKS,
                    imports = GUIDE_ITEM2_IMPORTS,
                    baseUrl = MARKDOWN_BASE_URL,
                    textColor = colors.ink,
                    onUrlClick = {},
                )
            }
            item {
                val shape = RoundedCornerShape(16.dp)
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp, vertical = 6.dp)
                        .border(1.dp, colors.line, shape)
                        .clip(shape),
                    shape = shape,
                    colors = CardDefaults.cardColors(containerColor = colors.card),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                ) {
                    Column(modifier = Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 10.dp)) {
                        Text(
                            text = "卡片分隔符",
                            style = MaterialTheme.typography.titleSmall,
                            color = colors.ink,
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            "默认分隔符是 ::。在卡组设置里打开「自定义分隔符」后可以改用其它字符——已有卡组以创建时的格式为准，新卡组用当前选择。\n" +
                            "需要多行的内容——分点列表、代码块、表格、公式——整张卡都放进连续三个冒号 ::: 行之间，独占一行：\n" +
                            ":::\n" +
                            "问题（可含公式）\n" +
                            "\n" +
                            "- 要点一\n" +
                            "- 要点二\n" +
                            ":::\n" +
                            "正反两面之间空一行。注意：不要在 ::: 外面直接用「- 」分点，否则每一行都会被当成单独一张卡。",
                            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.8.sp, lineHeight = 19.2.sp),
                            color = colors.ink,
                        )
                    }
                }
            }
            item {
                val shape = RoundedCornerShape(16.dp)
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp, vertical = 6.dp)
                        .border(1.dp, colors.line, shape)
                        .clip(shape),
                    shape = shape,
                    colors = CardDefaults.cardColors(containerColor = colors.card),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                ) {
                    Column(modifier = Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 10.dp)) {
                        Text(
                            text = "穿透提示",
                            style = MaterialTheme.typography.titleSmall,
                            color = colors.ink,
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            "支持在卡片答案里用 ! 把解释和代码标成穿透提示，练习时默认遮屏、长按一层层聚光穿透：\n" +
                            "- !!...!! 成对标法（推荐）：必须配对，! 之间的内容（含公式）不要换行，一对里收多句用空格分开\n" +
                            "- !! 整行式：单独一行 !!，其后到下一个 !! 是代码块按行整段聚光；代码话多可折叠（见下）\n" +
                            "- ! 单点式（兼容老语法）：同一行里只支持 1 条 !…!，多写走兜底整段聚光\n" +
                            "- 单点式压多条 / 写了不配对的 !! / 单行紧凑的 !!/!!，整段都会聚光——不伤卡，只是粒度粗\n" +
                            "- 故意想整段聚光：用片段包住（如 ![整段文字]{notes_spotlight_layer_all}）\n" +
                            "换焦点：在穿透界面点提示角标，或在答案宫格点菜单 →「切换焦点」。\n" +
                            "代码提示三种总开关（卡组设置）：默认「整段聚光」；\n" +
                            "1.「按行聚光」：整段按行递进；\n" +
                            "2.「按缩进折叠」（推荐）：顶层行递进揭示，缩进的深层细节挂在上一步一起聚开；\n" +
                            "3.「按注释分组」：每个独立注释推一步，注释所在行与下面整块代码同层聚开——适合状态机、分步流程。\n" +
                            "代码块里！是 Swift 取反，注释写法 // 穿透代码注释用 / /（中间加空格）。",
                            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.8.sp, lineHeight = 19.2.sp),
                            color = colors.ink,
                        )
                    }
                }
            }
        }
    }
    }
}

@Composable
private fun example(tag: String, desc: String, code: String) {
    val colors = ValvonorTheme.colors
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
