/*
 * Renders the home hero card from a HeroContent value, where the nullable fields of the content
 * decide which blocks appear. HomeHeroCard lays out the blocks in a fixed top-to-bottom order:
 * badge, then a number row or the title, then an optional countdown bar, then at most one progress
 * module, then the subtitle and the CTA. The private helpers draw one block each and take the
 * theme colors as a parameter instead of reading the theme themselves. The dismiss button and the
 * tape decoration are siblings of the card inside a Box, so they sit on top of the card and are
 * left out of its merged accessibility node.
 */
package com.valvonor.memorycard.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.algorithm.HeroBreakdown
import com.valvonor.memorycard.core.algorithm.HeroContent
import com.valvonor.memorycard.core.algorithm.HeroWeekBars
import com.valvonor.memorycard.core.algorithm.HeroWeekDots
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.WarmTape
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import com.valvonor.memorycard.core.designsystem.NunitoRounded
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

/**
 * 首页 Hero 卡片：按 [HeroContent] 展示徽标、大号数字或标语、进度条、
 * 周圆点 / 周柱状图 / 掌握占比条、副标题与 CTA。
 *
 * 本组件自画容器（[WarmCard]）并叠加胶带装饰。
 */
@Composable
fun HomeHeroCard(
    content: HeroContent,
    onDismiss: () -> Unit = {},
    onCta: () -> Unit = {},
) {
    // Theme colors are read once here and passed down to every helper.
    val colors = ValvonorTheme.colors

    // 无障碍：标题、副标题（进度档再加徽标）合并为一段朗读文字。
    val accessibilityLabel = buildString {
        // Segments are joined with '。' in a fixed order: title, subtitle, then badge. For example,
        // title A, subtitle B and a non-null progress with badge C give "A。B。C", while title A
        // alone gives just "A".
        append(content.title)
        content.subtitle?.let { append('。').append(it) }
        if (content.progress != null) append('。').append(content.badgeText)
    }

    // 浮动关闭钮相对卡片定位：用 Box 叠层，关闭钮对齐到右上角、不参与卡片的无障碍合并朗读。
    Box(contentAlignment = Alignment.TopStart) {
        // mergeDescendants makes the whole card one accessibility focus stop, and the label built
        // above becomes the description of that merged node.
        WarmCard(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .semantics(mergeDescendants = true) {
                        contentDescription = accessibilityLabel
                    },
        ) {
            // 徽标：进度档用 berry 色大字，其余用 primary 色。
            val isCountdown = content.progress != null
            // The same badge text is drawn larger and heavier whenever a progress value is
            // present.
            Text(
                text = content.badgeText,
                color = if (isCountdown) colors.berry else colors.primary,
                fontSize = if (isCountdown) 19.sp else 13.sp,
                fontWeight = if (isCountdown) FontWeight.Black else FontWeight.ExtraBold,
            )

            // 主体：编号型拼装「前缀 + 数字 + 单位 + 胶囊」；无编号时回落大号标语。
            val number = content.bigNumber
            // When a big number is shown, the title is not drawn here; it stays only in the
            // accessibility label.
            if (number != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    // weight(1f) lets this inner row take all the width the pill leaves free,
                    // which pushes the pill to the right edge.
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        // Rows align children by their bottoms, so the 6dp bottom padding lifts
                        // the smaller prefix and unit text toward the baseline of the 40sp number.
                        content.bigNumberPrefix?.let { prefix ->
                            Text(
                                text = prefix,
                                color = colors.inkSoft,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold,
                                modifier = Modifier.padding(end = 5.dp, bottom = 6.dp),
                            )
                        }
                        Text(
                            text = number,
                            color = colors.primary,
                            fontSize = 40.sp,
                            fontWeight = FontWeight.Black,
                            fontFamily = NunitoRounded,
                        )
                        content.bigNumberUnit?.let { unit ->
                            Text(
                                text = unit,
                                color = colors.inkSoft,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                modifier = Modifier.padding(start = 5.dp, bottom = 6.dp),
                            )
                        }
                    }
                    // The spacer is added only together with the pill, so the number row has no
                    // trailing gap when there is no pill.
                    content.pill?.let { pill ->
                        Spacer(Modifier.width(8.dp))
                        HeroPill(text = pill, colors = colors)
                    }
                }
            } else {
                Text(
                    text = content.title,
                    color = colors.primary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Black,
                    modifier = Modifier.padding(top = 8.dp),
                )
            }

            // The value is converted to Float here, and CountdownBar clamps it into the 0 to 1
            // range.
            content.progress?.let { fraction ->
                CountdownBar(
                    fraction = fraction.toFloat(),
                    colors = colors,
                    modifier = Modifier.padding(top = 12.dp),
                )
            }

            // 进度模块：周圆点 / 周分钟柱状图 / 掌握占比条。
            // 闭包局部 val 触发 Kotlin 智能类型收窄（外部 module 属性无法收窄）。
            val weekDots = content.weekDots
            val weekBars = content.weekBars
            val breakdown = content.breakdown
            // The first non-null module wins. If both weekDots and weekBars are set, only the dots
            // are drawn, and breakdown is used only when both of the others are null.
            when {
                weekDots != null -> WeekDotStrip(weekDots, colors, Modifier.padding(top = 12.dp))
                weekBars != null -> WeekBarChart(weekBars, colors, Modifier.padding(top = 12.dp))
                // A breakdown whose three counts sum to zero draws nothing, because a bar with no
                // positive segment would have no weighted children to fill it.
                breakdown != null && breakdown.mastered + breakdown.reviewing + breakdown.new > 0 ->
                    BreakdownBar(breakdown, colors, Modifier.padding(top = 12.dp))
            }

            // breakdown 档的 subtitle 只作无障碍朗读（已并入 label），不在视觉上重复陈述数字。
            val subtitle = content.subtitle
            // The subtitle is hidden whenever breakdown is non-null, even in the zero-total case
            // where the breakdown bar itself was skipped.
            if (subtitle != null && breakdown == null) {
                Text(
                    text = subtitle,
                    color = colors.inkSoft,
                    fontSize = 12.5.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(top = 10.dp),
                )
            }

            // The modifier order matters here. clip comes before clickable so the ripple stays
            // inside the pill, and heightIn comes after border so the outline is drawn around the
            // full 48dp height. The final padding only insets the text horizontally.
            content.cta?.let { ctaText ->
                Text(
                    text = ctaText,
                    color = colors.primary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .clip(RoundedCornerShape(99.dp))
                        .clickable(onClick = onCta)
                        .border(1.5.dp, colors.primary, RoundedCornerShape(99.dp))
                        // CTA 触控区 ≥48dp，文字居中。
                        .heightIn(min = 48.dp)
                        .wrapContentHeight(Alignment.CenterVertically)
                        .padding(horizontal = 16.dp),
                )
            }
        }

        // 右上角浮动 ×，只对可关档显示。
        if (content.dismissible) {
            // This 48dp button overlaps the card's top-right corner. It is a sibling of the card,
            // so it keeps its own content description instead of joining the merged label.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(48.dp),
            ) {
                Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = stringResource(R.string.home_hero_dismiss_countdown),
                    modifier = Modifier.size(18.dp),
                    tint = colors.inkSoft,
                )
            }
        }

        // 左上角的纸质胶带装饰。
        WarmTape(modifier = Modifier
            .align(Alignment.TopStart)
            .offset(x = 24.dp, y = (-9).dp))
    }
}

/**
 * 大号数字旁的圆角背景胶囊。
 */
@Composable
private fun HeroPill(text: String, colors: ValvonorColors) {
    // RoundedCornerShape(50) is a percentage of the element, which fully rounds both ends. The
    // fill is primary at 12% alpha behind primary text.
    Text(
        text = text,
        color = colors.primary,
        fontSize = 11.sp,
        fontWeight = FontWeight.ExtraBold,
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(colors.primary.copy(alpha = 0.12f))
            .padding(horizontal = 9.dp, vertical = 5.dp),
    )
}

/**
 * 倒计时进度条：grass → primary → primaryDeep 横向渐变。
 */
@Composable
private fun CountdownBar(
    fraction: Float,
    colors: ValvonorColors,
    modifier: Modifier = Modifier,
) {
    // Out-of-range input is clamped: 1.4 becomes 1 (a full bar) and -0.2 becomes 0, which gives
    // the fill zero width so only the surfaceIcon track shows.
    val clamped = fraction.coerceIn(0f, 1f)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(8.dp)
            .clip(RoundedCornerShape(50))
            .background(colors.surfaceIcon),
    ) {
        // The fill width is clamped times the track width. The horizontal gradient spans only the
        // filled box, so even a short fill shows all three colors compressed.
        Box(
            modifier = Modifier
                .fillMaxWidth(clamped)
                .fillMaxHeight()
                .clip(RoundedCornerShape(50))
                .background(
                    Brush.horizontalGradient(
                        listOf(colors.grass, colors.primary, colors.primaryDeep),
                    ),
                ),
        )
    }
}

/**
 * 周完成度 7 个圆点。顺序 = 周一→周日，与 [dots] 对齐；已完成日实心勾、今日未完成用虚线圈、
 * 其余日为浅色圆点。
 */
@Composable
private fun WeekDotStrip(
    dots: HeroWeekDots,
    colors: ValvonorColors,
    modifier: Modifier = Modifier,
) {
    // DayOfWeek.entries starts at MONDAY, so index 0 is Monday's label. The narrow form for the
    // default locale is used, which is typically a single character.
    val dayLabels = DayOfWeek.entries.map { it.getDisplayName(TextStyle.NARROW, Locale.getDefault()) }
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The strip always has seven columns. A todayIndex outside 0 to 6 simply highlights no
        // label and no dot.
        for (i in 0 until 7) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                HeroDot(i, dots, colors)
                Text(
                    text = dayLabels.getOrElse(i) { "" },
                    color = if (i == dots.todayIndex) colors.primary else colors.inkSoft,
                    fontSize = 10.sp,
                    fontWeight = if (i == dots.todayIndex) FontWeight.ExtraBold else FontWeight.SemiBold,
                )
            }
        }
    }
}

/**
 * Chooses one of three dot styles for day i. A done flag takes priority over being today, so a
 * completed today shows the filled check instead of the dashed ring.
 */
@Composable
private fun HeroDot(i: Int, dots: HeroWeekDots, colors: ValvonorColors) {
    // A flags list shorter than seven counts the missing days as not done.
    val done = dots.flags.getOrElse(i) { false }
    val ring = colors.primary
    Box(modifier = Modifier.size(24.dp), contentAlignment = Alignment.Center) {
        when {
            // 已完成：实心圆点 + 白勾。
            done -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .clip(CircleShape)
                        .background(ring),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Check,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = Color.White,
                    )
                }
            }
            // 今日未完成：虚线圆圈。
            i == dots.todayIndex -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .drawBehind {
                            // The radius is half the box minus 1dp, so the 2dp stroke centred on
                            // it stays inside the box. In the 24dp box the radius is 11dp and the
                            // stroke covers 10 to 12dp. Dashes are 3dp drawn, then 2dp gap.
                            drawCircle(
                                color = ring,
                                radius = size.minDimension / 2f - 1.dp.toPx(),
                                style = Stroke(
                                    width = 2.dp.toPx(),
                                    pathEffect = PathEffect.dashPathEffect(
                                        floatArrayOf(3.dp.toPx(), 2.dp.toPx()),
                                    ),
                                ),
                            )
                        },
                )
            }
            // 其余：浅色圆点。
            else -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .clip(CircleShape)
                        .background(colors.surfaceIcon),
                )
            }
        }
    }
}

/**
 * 周学习分钟柱状图。7 根细竖条，高度按当周最高一天归一；今日柱用强调色渐变，0 分钟日留一个
 * 最小占位条。顺序 = 周一→周日。
 */
@Composable
private fun WeekBarChart(
    bars: HeroWeekBars,
    colors: ValvonorColors,
    modifier: Modifier = Modifier,
) {
    // An empty list gives 0, and the floor of 1 keeps the division below from dividing by zero
    // when every day has 0 minutes.
    val maxMin = (bars.minutes.maxOrNull() ?: 0).coerceAtLeast(1)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        for (i in 0 until 7) {
            val minutes = bars.minutes.getOrElse(i) { 0 }
            // The height scales against the 44dp row: with a maximum of 60 minutes, 30 minutes
            // gives 22dp, the busiest day fills all 44dp, and 0 minutes is raised to the 6dp
            // minimum.
            val barHeight = (minutes.toFloat() / maxMin * 44f).coerceAtLeast(6f)
            val isToday = i == bars.todayIndex
            // BottomCenter anchors each bar to the floor of its slot, so the bars grow upward and
            // line up on a common base.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.BottomCenter) {
                Box(
                    modifier = Modifier
                        .width(13.dp)
                        .height(barHeight.dp)
                        .clip(RoundedCornerShape(5.dp))
                        .background(
                            if (isToday) {
                                Brush.verticalGradient(
                                    listOf(colors.primary, colors.primaryDeep),
                                )
                            } else {
                                SolidColor(colors.surfaceIcon)
                            },
                        ),
                )
            }
        }
    }
}

/**
 * 记忆掌握占比条：一条 9dp 分段条按三档数量分段上色（掌握用草绿 / 复习中天蓝 /
 * 新学强调色），下面列图例（色点 + 文案 + 数量）。
 */
@Composable
private fun BreakdownBar(
    breakdown: HeroBreakdown,
    colors: ValvonorColors,
    modifier: Modifier = Modifier,
) {
    // The segmented bar sits above a legend row, spaced 10dp apart.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Clipping the whole row rounds only the outer ends of the first and last visible
        // segments; the joins between segments stay square.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(9.dp)
                .clip(RoundedCornerShape(50)),
            verticalAlignment = Alignment.Top,
        ) {
            // Segments are added only for positive counts, because Compose rejects a weight of
            // zero. Widths are proportional: counts of 6, 3 and 1 give 60%, 30% and 10% of the
            // bar.
            if (breakdown.mastered > 0) {
                Box(
                    Modifier
                        .weight(breakdown.mastered.toFloat())
                        .fillMaxHeight()
                        .background(colors.grass),
                )
            }
            if (breakdown.reviewing > 0) {
                Box(
                    Modifier
                        .weight(breakdown.reviewing.toFloat())
                        .fillMaxHeight()
                        .background(colors.sky),
                )
            }
            if (breakdown.new > 0) {
                Box(
                    Modifier
                        .weight(breakdown.new.toFloat())
                        .fillMaxHeight()
                        .background(colors.primary),
                )
            }
        }
        // The legend always lists all three categories, including any with a zero count that got
        // no segment in the bar.
        Row(
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.Top,
        ) {
            HeroLegend(colors.grass, stringResource(R.string.hero_legend_mastered), breakdown.mastered, colors)
            HeroLegend(colors.sky, stringResource(R.string.hero_legend_reviewing), breakdown.reviewing, colors)
            HeroLegend(colors.primary, stringResource(R.string.hero_legend_new), breakdown.new, colors)
        }
    }
}

/**
 * Draws one legend entry: an 8dp rounded square in the category color, followed by the label and
 * the count separated by a space.
 */
@Composable
private fun HeroLegend(color: Color, label: String, count: Int, colors: ValvonorColors) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(5.dp),
    ) {
        Box(
            modifier = Modifier
                .size(8.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(color),
        )
        Text(
            text = "$label $count",
            color = colors.ink,
            fontSize = 11.5.sp,
            fontWeight = FontWeight.ExtraBold,
        )
    }
}
