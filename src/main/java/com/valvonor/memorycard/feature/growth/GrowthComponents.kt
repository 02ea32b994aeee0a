/*
 * Compose building blocks for the growth tab: section headers, a horizontal progress bar, a
 * circular progress ring, a level/XP card and a knowledge-tree avatar card with a grid of stage
 * cells. ProgressBar and ProgressRing clamp their input to 0..1 and animate toward it with
 * animateFloatAsState using Motion.floatSpec, passing the reduce-motion flag. Every RollingNumber
 * is wrapped in clearAndSetSemantics with a description built from the target value, so
 * accessibility reads the final number rather than animation frames. XPBar and GrowthAvatarView
 * read all their state from CenterVM, and GrowthAvatarView emits one StageCell per entry of
 * vm.avatarStages.
 */
package com.valvonor.memorycard.feature.growth

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.algorithm.AvatarStage
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.KnowledgeTreeArt
import com.valvonor.memorycard.core.designsystem.Motion
import com.valvonor.memorycard.core.designsystem.MotionToken
import com.valvonor.memorycard.core.designsystem.RollingNumber
import com.valvonor.memorycard.core.designsystem.rememberReduceMotion
import com.valvonor.memorycard.core.designsystem.components.WarmCard

/**
 * 成长 Tab 的展示组件族。进度动效都过 [Motion.floatSpec]（跟系统"减弱动态效果"）。
 */

// MARK: - SectionTitle（分区标签）

@Composable
internal fun SectionTitle(text: String, trailing: String? = null) {
    // The label has weight(1f), so it takes all remaining width and pushes the optional trailing
    // text to the right edge; with no trailing text the label fills the row.
    val colors = ValvonorTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                // 上空隙(xl) > 下空隙(s)：标题跟上一块拉开更多、跟下一块更贴。
                top = ValvonorSpacing.xl, bottom = ValvonorSpacing.s,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = colors.ink,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // A null trailing emits nothing, whereas an empty string would still add an empty Text to
        // the row.
        if (trailing != null) {
            Text(text = trailing, color = colors.inkSoft, fontSize = 13.sp)
        }
    }
}

/**
 * 滚动数字区块标题：标签 + 右侧数字随 [value] 变化滚动（[RollingNumber]），
 * 并把数字在 [trailingFormat] 里的展示串设为无障碍标签。
 */
@Composable
internal fun SectionTitle(text: String, value: Int, trailingFormat: @Composable (Int) -> String) {
    val colors = ValvonorTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = ValvonorSpacing.xl, bottom = ValvonorSpacing.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = colors.ink,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // n is formatted from the target value, not from the animated v below, so the
        // accessibility text is always the final number; trailingFormat is composable, so it may
        // resolve string resources.
        val n = trailingFormat(value)
        // Keyed on n, so the semantics lambda is rebuilt only when the formatted text changes, not
        // on every recomposition.
        val numberSemantics: SemanticsPropertyReceiver.() -> Unit = remember(n) {
            {
                contentDescription = n
            }
        }
        // The content lambda gets the intermediate counts while rolling and reformats each one;
        // clearAndSetSemantics hides those frames from accessibility.
        RollingNumber(
            count = value,
            modifier = Modifier.clearAndSetSemantics(numberSemantics),
        ) { v -> Text(text = trailingFormat(v), color = colors.inkSoft, fontSize = 13.sp) }
    }
}

// MARK: - ProgressBar（横向进度条）

/**
 * 横向圆角进度条。默认 line 底 + sky→primary 渐变；传 [gradientColors] 则用自定义渐变。
 *
 * @param progress 0..1 的完成比例；**内部 coerceIn(0,1)**，越界不崩（fillMaxWidth 吃 Float）。
 * @param height 条高（默认 m）。
 * @param gradientColors null → 默认色；非 null → 自定义渐变。
 */
@Composable
internal fun ProgressBar(
    progress: Double,
    modifier: Modifier = Modifier,
    height: Dp = ValvonorSpacing.m,
    gradientColors: List<Color>? = null,
) {
    val colors = ValvonorTheme.colors
    val reduceMotion = rememberReduceMotion()
    // The clamp runs before the Double-to-Float conversion, so 1.3 animates to 1.0 and -0.2
    // animates to 0.0; a change in progress restarts the animation from the current value.
    val animatedProgress by animateFloatAsState(
        targetValue = progress.coerceIn(0.0, 1.0).toFloat(),
        animationSpec = Motion.floatSpec(MotionToken.STANDARD, reduceMotion),
        label = "progress",
    )
    // CircleShape on a short, wide box gives fully rounded ends, and both track and fill are
    // clipped with it so the fill's leading edge is rounded too.
    val continuousTrack = CircleShape

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .clip(continuousTrack)
            .background(colors.line),
    ) {
        // fillMaxWidth takes the animated fraction of the track width, so at 0 the fill has zero
        // width; the horizontal gradient spans the fill's own width, so it compresses as progress
        // shrinks.
        Box(
            modifier = Modifier
                .fillMaxWidth(animatedProgress)
                .fillMaxHeight()
                .clip(continuousTrack)
                .background(
                    Brush.horizontalGradient(
                        colors = gradientColors ?: listOf(colors.sky, colors.primary),
                    ),
                ),
        )
    }
}

/**
 * 进度环：走 primary→primaryDeep 渐变弧，底环为 surfaceIcon，
 * 中心显示 [value] 用 [RollingNumber] 滚动。
 *
 * @param progress 已掌握比例 0..1；经 coerceIn(0,1) 兜底。
 * @param value 中心显示的整数。
 * @param centerFormat 将 [value] 渲染为中心文案，同时用作无障碍标签。
 * @param ringSize 环的直径。
 * @param strokeWidth 弧线宽度。
 */
@Composable
internal fun ProgressRing(
    progress: Double,
    value: Int,
    centerFormat: (Int) -> String,
    ringSize: Dp = 56.dp,
    strokeWidth: Dp = 8.dp,
) {
    val colors = ValvonorTheme.colors
    val reduceMotion = rememberReduceMotion()
    // The clamped fraction becomes degrees of arc: 0.25 gives a 90° sweep and 1.0 a full 360°.
    val sweep by animateFloatAsState(
        targetValue = (progress.coerceIn(0.0, 1.0) * 360.0).toFloat(),
        animationSpec = Motion.floatSpec(MotionToken.STANDARD, reduceMotion),
        label = "ring",
    )
    Box(
        modifier = Modifier.size(ringSize),
        contentAlignment = Alignment.Center,
    ) {
        // 底环（surfaceIcon）
        Canvas(modifier = Modifier.size(ringSize)) {
            // The stroke is centred on the arc's bounds, which are inset by half the stroke, so
            // the whole stroke stays inside ringSize.
            val strokePx = strokeWidth.toPx()
            val arcStyle = Stroke(width = strokePx, cap = StrokeCap.Round)
            val arcTopLeft = Offset(strokePx / 2f, strokePx / 2f)
            // With the defaults (56dp ring, 8dp stroke) the arc box is 48dp square at a 4dp
            // offset, so the stroke spans 0 to 56dp.
            val arcSize = Size(size.width - strokePx, size.height - strokePx)
            // The full background ring is drawn first so the progress arc paints over it; the
            // progress arc starts at -90°, which is 12 o'clock, and sweeps clockwise by the
            // animated angle.
            drawArc(
                color = colors.surfaceIcon,
                topLeft = arcTopLeft,
                size = arcSize,
                startAngle = 0f,
                sweepAngle = 360f,
                useCenter = false,
                style = arcStyle,
            )
            // 进度弧（品牌渐变）
            drawArc(
                brush = Brush.linearGradient(colors = listOf(colors.primary, colors.primaryDeep)),
                topLeft = arcTopLeft,
                size = arcSize,
                startAngle = -90f,
                sweepAngle = sweep,
                useCenter = false,
                style = arcStyle,
            )
        }
        // Same pattern as the rolling SectionTitle: the description comes from the target value,
        // and remember(cdText) rebuilds the semantics lambda only when the text changes.
        val cdText = centerFormat(value)
        val ringSemantics: SemanticsPropertyReceiver.() -> Unit = remember(cdText) {
            {
                contentDescription = cdText
            }
        }
        RollingNumber(
            count = value,
            modifier = Modifier.clearAndSetSemantics(ringSemantics),
        ) { v ->
            Text(
                text = centerFormat(v),
                color = colors.primary,
                fontSize = 15.sp,
                fontWeight = FontWeight.ExtraBold,
            )
        }
    }
}

// MARK: - XPBar（等级 + XP）

@Composable
internal fun XPBar(vm: CenterVM) {
    val colors = ValvonorTheme.colors
    WarmCard(
        padding = ValvonorSpacing.l,
        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.l),
    ) {
        // 等级头
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(
                        Brush.linearGradient(
                            colors = listOf(colors.grass, colors.grassDeep),
                        ),
                    ),
                contentAlignment = Alignment.Center,
            ) { Text(text = vm.avatarEmoji, fontSize = 26.sp) }
            Column(
                modifier = Modifier
                    .padding(start = ValvonorSpacing.m)
                    .weight(1f),
            ) {
                Text(
                    text = vm.levelTitle,
                    color = colors.ink,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )
                // At the top level, a max-level label replaces the current/needed XP text;
                // otherwise both numbers are passed as format arguments to the string resource.
                Text(
                    text = if (vm.isTop) stringResource(R.string.growth_level_max)
                    else stringResource(R.string.growth_level_current_xp, vm.currentXP, vm.neededXP),
                    color = colors.inkSoft,
                    fontSize = 13.sp,
                )
            }

            // 等级数字随等级变化滚动
            val lvSemantics: SemanticsPropertyReceiver.() -> Unit = remember(vm.level) {
                {
                    // The description uses the level read at recomposition; keying remember on
                    // vm.level keeps it in step with the rolling count.
                    contentDescription = "Lv.${vm.level}"
                }
            }
            RollingNumber(
                count = vm.level,
                modifier = Modifier.clearAndSetSemantics(lvSemantics),
            ) { v -> Text(text = "Lv.$v", color = colors.primary, fontWeight = FontWeight.Bold) }
        }
        // isTop forces a full bar. Otherwise currentXP/neededXP gives the ratio, for example
        // 30/120 = 0.25. A neededXP of zero or less gives 0.0, which avoids NaN or infinity from
        // dividing by zero. A ratio above 1 is clamped inside ProgressBar.
        ProgressBar(
            progress = if (vm.isTop) {
                1.0
            } else if (vm.neededXP > 0) {
                (vm.currentXP.toDouble() / vm.neededXP.toDouble())
            } else {
                0.0
            },
        )
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            // This footer label shows the level without rolling, beside a hint whose text depends
            // only on isTop.
            Text(text = "Lv." + vm.level, modifier = Modifier.weight(1f), color = colors.inkSoft, fontSize = 13.sp)
            Text(
                text = if (vm.isTop) {
                    stringResource(R.string.growth_top_reached)
                } else {
                    stringResource(R.string.growth_almost_there)
                },
                color = colors.inkSoft,
                fontSize = 13.sp,
            )
        }
    }
}

// MARK: - GrowthAvatarView（知识大树）

@Composable
internal fun GrowthAvatarView(vm: CenterVM) {
    val colors = ValvonorTheme.colors
    WarmCard(
        padding = ValvonorSpacing.xl,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
        ) {
            // 当前阶段配了 iconName 用大树插画；否则退回大字 emoji。
            if (vm.avatarStages.getOrNull(vm.avatarIndex)?.iconName != null) {
                // getOrNull makes an out-of-range avatarIndex fall back to the emoji instead of
                // throwing; the tree art is chosen by the stage index, not by the stage object.
                KnowledgeTreeArt(
                    stage = vm.avatarIndex,
                    isDark = colors.isDark,
                    modifier = Modifier.size(160.dp),
                )
            } else {
                Text(text = vm.avatarEmoji, fontSize = 72.sp)
            }
            Text(
                text = vm.avatarName,
                color = colors.ink,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(text = vm.avatarDesc, color = colors.inkSoft, fontSize = 14.sp)
            // 阶段小格：每行至多 6 格。
            @OptIn(ExperimentalLayoutApi::class)
            FlowRow(
                modifier = Modifier.padding(top = ValvonorSpacing.s),
                horizontalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
                verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
                maxItemsInEachRow = 6,
            ) {
                // Only the cell at avatarIndex is selected, but every cell up to and including it
                // is unlocked. With avatarIndex 2, cells 0–2 render at full opacity, cell 2 is
                // highlighted and cells 3 onward are dimmed. With eight stages, the six-per-row
                // limit wraps them as 6 + 2.
                vm.avatarStages.forEachIndexed { index, stage ->
                    StageCell(
                        stage = stage,
                        index = index,
                        selected = index == vm.avatarIndex,
                        unlocked = index <= vm.avatarIndex,
                    )
                }
            }
        }
    }
}

/**
 * Draws one 32dp circular stage marker whose look is chosen from selected, unlocked and whether
 * the stage has an icon.
 */
@Composable
internal fun StageCell(stage: AvatarStage, index: Int, selected: Boolean, unlocked: Boolean) {
    val colors = ValvonorTheme.colors
    val hasIcon = stage.iconName != null
    // selected is checked before unlocked, so the current stage gets the solid primary fill even
    // though it is also unlocked; this fill is only used when the stage has no icon.
    val fill = when {
        selected -> colors.primary
        unlocked -> colors.grass.copy(alpha = 0.18f)
        else -> colors.line
    }
    // alpha comes before clip and border, so a locked cell is dimmed to 0.4 as a whole, including
    // its art; icon cells skip the background so the tree art shows unobscured, and the selected
    // cell gets a translucent 3dp primary ring.
    Box(
        modifier = Modifier
            .size(32.dp)
            .alpha(if (unlocked) 1f else 0.4f)
            .clip(CircleShape)
            .then(if (hasIcon) Modifier else Modifier.background(fill))
            .then(
                if (selected) Modifier.border(3.dp, colors.primary.copy(alpha = 0.35f), CircleShape) else Modifier,
            ),
        contentAlignment = Alignment.Center,
    ) {
        if (hasIcon) {
            // The art fills the 32dp cell and is clipped to the circle by the modifier above; it
            // draws the tree for this cell's index.
            KnowledgeTreeArt(stage = index, isDark = colors.isDark, modifier = Modifier.fillMaxSize())
        } else {
            Text(text = stage.emoji, fontSize = 16.sp)
        }
    }
}
