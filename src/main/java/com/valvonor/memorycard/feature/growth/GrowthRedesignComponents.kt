/*
 * Draws the growth screen's Compose pieces: a vertical quest path that ends in a reward chest,
 * badge cards and cells, a streak milestone track, a weekly bar chart, and focus, mastery and
 * best-day cards. The public functions take view models or plain numbers and turn them into
 * layout, working out progress fractions, bar heights, captions and colour states from those
 * inputs as they compose. Colours are read from ValvonorTheme.colors during composition, so they
 * follow the active theme. Counters drawn with RollingNumber carry clearAndSetSemantics, so a
 * screen reader hears one final value rather than each rolling digit. Private helpers such as
 * Connector, XpPill, dashedBorder, barHeight and barBrush are shared by the public cards.
 */
package com.valvonor.memorycard.feature.growth

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.algorithm.Badge
import com.valvonor.memorycard.core.algorithm.BadgeMetrics
import com.valvonor.memorycard.core.algorithm.StudyTimeStats
import com.valvonor.memorycard.core.designsystem.CoralGradientEnd
import com.valvonor.memorycard.core.designsystem.CoralGradientStart
import com.valvonor.memorycard.core.designsystem.Motion
import com.valvonor.memorycard.core.designsystem.MotionToken
import com.valvonor.memorycard.core.designsystem.RollingNumber
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import com.valvonor.memorycard.core.designsystem.rememberReduceMotion
import kotlin.math.max

// ===== Quest Path ================================================================================

private fun coralBrush() = Brush.linearGradient(listOf(CoralGradientStart, CoralGradientEnd))

/**
 * Lays out one StepRow per quest step, each with a rail of connector, node and connector beside
 * its card, and then the chest row. Rows stack with no gap, so the connectors of neighbouring rows
 * meet into one continuous line.
 */
@Composable
fun GrowthQuestPath(quests: QuestsVM) {
    val steps = quests.steps
    // The total > 0 check keeps an empty quest list from counting as complete. With 0 steps the
    // chest stays closed; with 3 of 3 done it opens.
    val allDone = quests.doneCount >= quests.total && quests.total > 0
    // The current step is the first one not yet done. When every step is done this is -1, so no
    // step gets the current styling.
    val currentIdx = steps.indexOfFirst { !it.done }
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top) {
        steps.forEachIndexed { i, s ->
            // The line below a step is filled when the next step (or, for the last step, the chest) is done.
            val belowDone = if (i + 1 < steps.size) steps[i + 1].done else allDone
            // hasBelow is passed as true for every step because the chest row always follows the
            // loop, so even the last step draws a line down to the chest. The line above a step is
            // filled when that step itself is done.
            StepRow(
                vm = s,
                isCurrent = currentIdx == i,
                hasAbove = i > 0,
                aboveDone = s.done,
                hasBelow = true,
                belowDone = belowDone,
            )
        }
        // The chest opens on the same allDone value that fills the last step's lower line, so the
        // line and the chest change state together.
        ChestRow(vm = quests, opened = allDone)
    }
}

@Composable
private fun StepRow(
    vm: QuestStepVM,
    isCurrent: Boolean,
    hasAbove: Boolean,
    aboveDone: Boolean,
    hasBelow: Boolean,
    belowDone: Boolean,
) {
    // IntrinsicSize.Min gives the row the height of its tallest child, in practice the card. That
    // fixed height is what lets the rail column's fillMaxHeight and its weighted connectors
    // stretch to match the card.
    Row(modifier = Modifier.height(IntrinsicSize.Min)) {
        Column(modifier = Modifier.width(40.dp).fillMaxHeight(), horizontalAlignment = Alignment.CenterHorizontally) {
            // The two equal weights split the height left over by the 40dp node. This keeps the
            // node vertically centred against the card whatever the card's height.
            Connector(modifier = Modifier.weight(1f), visible = hasAbove, filled = aboveDone)
            QuestNode(vm = vm, currentStep = isCurrent)
            Connector(modifier = Modifier.weight(1f), visible = hasBelow, filled = belowDone)
        }
        StepCard(vm = vm, currentStep = isCurrent, modifier = Modifier.weight(1f).padding(vertical = ValvonorSpacing.s))
    }
}

/**
 * Draws a 2dp vertical segment. A hidden connector still takes up its weight, and only its colour
 * turns transparent, so the node next to it does not move.
 */
@Composable
private fun Connector(modifier: Modifier, visible: Boolean, filled: Boolean) {
    val colors = ValvonorTheme.colors
    // Visibility is checked before the filled state, so a hidden connector stays transparent even
    // when it is passed filled = true.
    val color = when {
        !visible -> Color.Transparent
        filled -> colors.grass
        else -> colors.line
    }
    Box(modifier = modifier.width(2.dp).background(color))
}

/**
 * A done step shows a grass-filled circle with a white check mark. A pending step shows its emoji
 * in a card-coloured circle, whose border is thicker (2.5dp against 1.5dp) and primary-coloured
 * only when it is the current step.
 */
@Composable
private fun QuestNode(
    vm: QuestStepVM,
    currentStep: Boolean,
) {
    val colors = ValvonorTheme.colors
    if (vm.done) {
        Box(
            modifier =
                Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(colors.grass),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                "✓",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.ExtraBold,
            )
        }
    } else {
        Box(
            modifier =
                Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(colors.card)
                    .border(
                        width = if (currentStep) 2.5.dp else 1.5.dp,
                        color = if (currentStep) colors.primary else colors.line,
                        shape = CircleShape,
                    ),
            contentAlignment = Alignment.Center,
        ) {
            Text(vm.emoji, fontSize = 16.sp)
        }
    }
}

/**
 * Styles the step card by three states checked in priority order: done, then current, then
 * pending. Because the current index is the first step not done, a current step is never also
 * done.
 */
@Composable
private fun StepCard(
    vm: QuestStepVM,
    currentStep: Boolean,
    modifier: Modifier,
) {
    val colors = ValvonorTheme.colors
    // The card is clipped before the background and border are drawn, so both follow the 16dp
    // rounded shape. The inner padding comes last, so it insets the content and not the border.
    Row(
        modifier =
            modifier
                .clip(RoundedCornerShape(16.dp))
                .background(colors.card)
                .border(
                    width = 1.5.dp,
                    color = if (currentStep) colors.primary.copy(alpha = 0.55f) else colors.line,
                    shape = RoundedCornerShape(16.dp),
                )
                .padding(horizontal = ValvonorSpacing.l, vertical = ValvonorSpacing.m),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(vm.emoji, fontSize = 20.sp)
        Column(
            modifier = Modifier.padding(start = ValvonorSpacing.m).weight(1f),
        ) {
            // A done title is struck through and drawn in the softer ink at a lighter weight.
            Text(
                vm.title,
                color = if (vm.done) colors.inkSoft else colors.ink,
                fontSize = 14.sp,
                fontWeight = if (vm.done) FontWeight.Bold else FontWeight.ExtraBold,
                textDecoration = if (vm.done) TextDecoration.LineThrough else null,
            )
            Text(
                if (vm.done) vm.doneNote else vm.todoNote,
                color = if (vm.done) colors.grassDeep else if (currentStep) colors.primary else colors.inkSoft,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        // Uses the String overload of XpPill, so the step's XP is shown as fixed text such as
        // "+20" and does not roll.
        XpPill(
            text = "+${vm.xp}",
            color = if (vm.done) colors.grassDeep else if (currentStep) colors.primaryDeep else colors.inkSoft,
            background =
                when {
                    vm.done -> colors.grass.copy(alpha = 0.16f)
                    currentStep -> colors.primary.copy(alpha = 0.16f)
                    else -> colors.surfaceIcon
                },
        )
    }
}

// Reward chest row: a chest icon on the connector line, then a card with the
// chest title and XP pill, its status line, and the quest progress bar.
@Composable
private fun ChestRow(vm: QuestsVM, opened: Boolean) = with(ValvonorTheme.colors) {
    // with(ValvonorTheme.colors) brings sky, card, ink and the other colours into scope, so they
    // are used below without a prefix.
    Row(
        modifier = Modifier.height(IntrinsicSize.Min),
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.width(40.dp).fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The chest's upper connector is always visible and filled only when opened. The
            // Spacer below the icon takes the other weight, which places the icon at the top of
            // the rail and not in the middle.
            Connector(Modifier.weight(1f), true, opened)
            // Tinted sky when opened, otherwise the neutral surfaceIcon colour.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(if (opened) sky.copy(alpha = 0.22f) else surfaceIcon),
                contentAlignment = Alignment.Center,
            ) { Text("\uD83C\uDF81", fontSize = 17.sp) }
            Spacer(modifier = Modifier.weight(1f))
        }

        // The modifier order sets the layers: outer padding, clip to 18dp, then background and sky
        // border inside that shape, then inner padding for the content.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = ValvonorSpacing.s)
                .clip(RoundedCornerShape(18.dp))
                .background(if (opened) sky.copy(alpha = 0.10f) else card)
                .border(1.5.dp, sky, RoundedCornerShape(18.dp))
                .padding(horizontal = ValvonorSpacing.l, vertical = ValvonorSpacing.l),
            verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.growth_chest_title),
                    modifier = Modifier.weight(1f),
                    color = ink,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
                // The overload called here is chosen by the type of bonusXP.
                XpPill(vm.bonusXP, sky, sky.copy(alpha = 0.18f))
            }
            Text(
                text = stringResource(if (opened) R.string.growth_chest_opened else R.string.growth_chest_locked),
                color = inkSoft,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The division is guarded: a total of 0 gives 0.0 and not NaN. With 2 of 5 done
                // the bar gets 0.4.
                ProgressBar(
                    progress = if (vm.total > 0) vm.doneCount.toDouble() / vm.total else 0.0,
                    modifier = Modifier.weight(1f),
                    height = 8.dp,
                    gradientColors = listOf(sky, primary),
                )
                // Produces text such as " 2/5", where the leading space separates it from the bar.
                Text(
                    text = " " + vm.doneCount + "/" + vm.total,
                    color = inkSoft,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

// Rounded pill with a fixed text label.
@Composable private fun XpPill(text: String, color: Color, background: Color) {
    // The pill is clipped to a circle shape before its background and padding, so the label sits
    // inside a fully rounded capsule.
    Text(text, modifier = Modifier.clip(CircleShape).background(background).padding(horizontal = ValvonorSpacing.s, vertical = ValvonorSpacing.xs), color = color, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold)
}

// Rounded pill showing "+value" that rolls through intermediate numbers; screen readers only hear the final value.
@Composable private fun XpPill(value: Int, color: Color, background: Color) {
    // The label is built from the final value before animating. This makes contentDescription read
    // "+50" while the shown digits still roll toward 50.
    val label = "+$value"
    // clearAndSetSemantics replaces the pill's child semantics, so the intermediate Text values
    // rendered by RollingNumber are not announced.
    RollingNumber(
        count = value,
        modifier = Modifier
            .clip(CircleShape)
            .background(background)
            .padding(horizontal = ValvonorSpacing.s, vertical = ValvonorSpacing.xs)
            .clearAndSetSemantics { contentDescription = label }
    ) { shown ->
        Text("+$shown", color = color, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold)
    }
}

// Card that presents the next badge to earn, with its emoji, name, remaining
// progress and progress bar.
@Composable
fun NextBadgeCard(
    badge: Badge,
    metrics: BadgeMetrics,
) {
    // The alphas of the background gradient depend on colors.isDark: sky at 0.16 or 0.20, primary
    // at 0.14 or 0.16.
    val colors = ValvonorTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(
                Brush.linearGradient(
                    listOf(
                        colors.sky.copy(alpha = if (colors.isDark) 0.16f else 0.20f),
                        colors.primary.copy(alpha = if (colors.isDark) 0.14f else 0.16f),
                    ),
                ),
            )
            .border(1.5.dp, colors.primary.copy(alpha = 0.30f), RoundedCornerShape(18.dp))
            .padding(ValvonorSpacing.l),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape)
                .background(Brush.linearGradient(listOf(colors.sky, colors.primary)))
                .border(3.dp, Color.White.copy(alpha = 0.9f), CircleShape),
            contentAlignment = Alignment.Center,
        ) { Text(text = badge.emoji, fontSize = 30.sp) }
        Column(modifier = Modifier.padding(start = ValvonorSpacing.l).weight(1f)) {
            Text(
                text = badge.name,
                color = colors.ink,
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            // A badge with a target gets either a remaining-count caption or, once remaining is 0
            // or less, the "almost" caption. Both include badge.detail. A badge without a target
            // shows detail alone.
            Text(
                text = badge.target?.let {
                    // remaining is computed only inside the target branch, so it is never called
                    // for a badge whose target is null.
                    val remaining = badge.remaining(metrics)
                    if (remaining > 0) {
                        stringResource(R.string.growth_badge_remaining, remaining, badge.detail)
                    } else {
                        stringResource(R.string.growth_badge_almost, badge.detail)
                    }
                } ?: badge.detail,
                color = colors.inkSoft,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
            // The progress row appears only for badges with a target. Its label is built from
            // badge.progress(metrics) and the target, for example " 3/7".
            badge.target?.let { target ->
                Row(
                    modifier = Modifier.padding(top = ValvonorSpacing.xs),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ProgressBar(
                        progress = badge.fraction(metrics),
                        modifier = Modifier.weight(1f),
                        height = 8.dp,
                    )
                    Text(
                        text = " ${badge.progress(metrics)}/$target",
                        color = colors.inkSoft,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
            }
        }
    }
}

// This file holds part of the growth screen's component functions. It covers the
// all-badges summary card and the streak milestone track with its animated progress.
@Composable
fun AllBadgesLitCard() {
    // Takes no inputs. It always shows an emoji beside the two fixed strings, on a sky-to-grass
    // gradient with a grass border.
    val colors = ValvonorTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(Brush.linearGradient(listOf(colors.sky.copy(alpha = 0.18f), colors.grass.copy(alpha = 0.16f))))
            .border(1.5.dp, colors.grass.copy(alpha = 0.30f), RoundedCornerShape(18.dp))
            .padding(ValvonorSpacing.l),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("\uD83C\uDF89", fontSize = 28.sp)
        Column(modifier = Modifier.padding(start = ValvonorSpacing.m)) {
            Text(
                stringResource(R.string.growth_all_badges_title),
                color = colors.ink,
                fontSize = 15.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            Text(
                stringResource(R.string.growth_all_badges_desc),
                color = colors.inkSoft,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * 连续天数里程碑轨道。
 * 进度 = 当前连续天数在 milestones 阈值之间的位置；点位色按阈值分 mint/sky/sun/coral。
 */
@Composable
fun StreakMilestoneTrack(milestones: List<Badge>, currentStreak: Int) {
    val colors = ValvonorTheme.colors
    // A milestone without a target counts as 0, so it is reached for any streak of 0 or more.
    val targets = milestones.map { it.target ?: 0 }
    // reached counts how many targets are at or below the streak. The segment lookup below uses it
    // as an index, which treats the targets as listed in ascending order.
    val reached = targets.count { currentStreak >= it }
    // 进度 0..1：已走完 reached-1 段 + 在当前段(reached-1→reached)内的比例
    val progress: Double = when {
        // With zero or one milestone there are no segments between nodes, so progress is all or
        // nothing.
        targets.size <= 1 -> if (reached >= 1) 1.0 else 0.0
        reached == 0 -> 0.0
        // When every target is reached, the track is full whatever the streak beyond the last
        // target.
        reached >= targets.size -> 1.0
        else -> {
            // Worked example: targets [7, 30, 100] and streak 15 give reached = 1, prev = 7, next
            // = 30, seg = 8/23 ≈ 0.35, and progress = (0 + 0.35) / 2 ≈ 0.17.
            val prev = targets[reached - 1]
            val next = targets[reached]
            // The next > prev check avoids dividing by zero when two neighbouring targets are
            // equal; in that case the segment counts as 0.
            val seg = if (next > prev) (currentStreak - prev).toDouble() / (next - prev) else 0.0
            (reached - 1 + seg.coerceIn(0.0, 1.0)) / (targets.size - 1)
        }
    }
    // The reduce-motion flag is passed to Motion.floatSpec, which picks the animation spec used
    // for the track fill.
    val rm = rememberReduceMotion()
    // The fill animates from its previous fraction to the new one whenever the streak or the
    // milestones change.
    val animProgress = animateFloatAsState(
        targetValue = progress.toFloat(),
        animationSpec = Motion.floatSpec(MotionToken.STANDARD, rm),
        label = "milestone",
    )
    WarmCard(padding = ValvonorSpacing.l) {
        // BoxWithConstraints supplies maxWidth. The node offsets below are computed from it in dp.
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            val trackColor = colors.brown.copy(alpha = 0.35f)
            val glassFill = colors.white.copy(alpha = 0.55f)
            val glassBorder = colors.brown.copy(alpha = 0.22f)
            val pillLr = 50
            val trackH = 7.dp
            val nodeD = 26.dp
            // 轨道是固定高度的细条，节点按横向 dp 偏移沿轨道定位。
            val contentW = maxWidth - nodeD
            // The track Box has no background of its own. Only the filled part is drawn, and the
            // unfilled stretch is left blank apart from the nodes.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(trackH)
                .align(Alignment.Center)) {
                // animProgress.value is read inside this scope, so each animation frame updates
                // the fill width.
                val frac = animProgress.value
                // fillMaxWidth(frac) makes the filled bar's width the animated fraction of the
                // track width, for example 0.5 for half.
                Box(modifier = Modifier.fillMaxHeight().fillMaxWidth(frac).background(trackColor,
                    RoundedCornerShape(pillLr)))
                milestones.forEachIndexed { i, m ->
                    val t = m.target ?: 0
                    val active = currentStreak >= t
                    // Nodes are spaced evenly by index, not by target value, which matches the
                    // per-segment progress formula. With 3 milestones they sit at 0, 0.5 and 1 of
                    // contentW. The i <= 0 branch also covers a single milestone, where the
                    // divisor would be 0.
                    val nodeFrac = if (i <= 0) 0f else i / (milestones.size - 1.0f)
                    // contentW is maxWidth minus one node diameter, so the last node, offset by
                    // the full contentW, ends flush with the right edge.
                    val nodeX = contentW * nodeFrac
                    // The tone is picked by threshold: up to 7 is mint, 8–30 sky, 31–100 sun, and
                    // anything above 100 coral.
                    val tone = when {
                        t <= 7 -> colors.mint
                        t <= 30 -> colors.sky
                        t <= 100 -> colors.sun
                        else -> colors.coral
                    }
                    // Every node is placed from the start edge and shifted right by its nodeX
                    // offset. Active nodes get their tone and a brown border; inactive ones get
                    // the glass fill and border.
                    Box(
                        modifier = Modifier
                            .size(nodeD)
                            .align(Alignment.CenterStart)
                            .offset(x = nodeX)
                            .clip(RoundedCornerShape(pillLr))
                            .background(
                                if (active) tone else glassFill,
                            )
                            .border(2.dp, if (active) colors.brown else glassBorder, RoundedCornerShape(pillLr)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(if (active) "\u2713" else "..", color = if (active) colors.cream else colors.brown, fontWeight = FontWeight.Black, fontSize = 10.sp)
                    }
                }
            }

            // total adds up all targets, with a missing target counted as 90. Targets 7, 30 and
            // 100 give 137.
            var total = 0
            for (it in milestones) total += it.target ?: 90
            // goal falls back to 90 when the sum is zero or negative, for example when milestones
            // is empty.
            val goal = if (total <= 0) 90 else total
            Text(
                "$currentStreak / $goal",
                modifier = Modifier.padding(top = 44.dp).align(Alignment.TopStart),
                color = colors.ink,
                fontWeight = FontWeight.Black,
            )
        }
    }
}

// A milestone node: reached milestones are filled, the next one in line gets an outline.
@Composable
internal fun MilestoneNode(badge: Badge, current: Int, targets: List<Int>, index: Int, modifier: Modifier) {
    // Draws one milestone as a 30dp circle with the badge emoji above a "days" label, styled as
    // reached, next or later.
    val colors = ValvonorTheme.colors
    val threshold = badge.target ?: 0
    // A missing target counts as threshold 0, so such a node always reads as reached for a
    // non-negative current.
    val reached = current >= threshold
    // isNext holds only when the node is not reached and targets[index] equals this badge's
    // threshold. getOrNull returns null for an index outside the list, which makes isNext false.
    val isNext = !reached && targets.getOrNull(index) == threshold
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The alpha has three levels: 1 for reached, 0.95 for next, 0.5 for the rest. Only the
        // next node gets the primary outline, through then().
        Box(
            modifier = Modifier
                .size(30.dp)
                .alpha(if (reached) 1f else if (isNext) 0.95f else 0.5f)
                .clip(CircleShape)
                .background(if (reached) colors.primary else colors.card)
                .then(if (isNext) Modifier.border(2.5.dp, colors.primary, CircleShape) else Modifier),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = badge.emoji, fontSize = 13.sp)
        }
        Text(
            text = stringResource(R.string.growth_milestone_days, threshold),
            color = if (reached) colors.ink else colors.inkSoft,
            fontSize = 10.sp,
            fontWeight = if (reached) FontWeight.ExtraBold else FontWeight.Bold,
        )
    }
}

// Draws a dashed rounded-rectangle outline inset by half the stroke width.
private fun Modifier.dashedBorder(
    color: Color,
    width: Dp,
    cornerRadius: Dp,
    on: Float = 8f,
    off: Float = 6f,
): Modifier = drawBehind {
    // The stroke width and corner radius are converted to pixels with the current density, while
    // the dash lengths on and off are used as raw pixels.
    val strokePx = width.toPx()
    val radiusPx = cornerRadius.toPx()
    // A stroke is centred on its path, so insetting by half its width and shrinking the size by
    // the full width keeps the whole dashed line inside the bounds.
    val inset = strokePx / 2f
    // drawBehind draws this outline under the content, after any background drawn by earlier
    // modifiers.
    drawRoundRect(
        color = color,
        topLeft = Offset(inset, inset),
        size = Size(size.width - strokePx, size.height - strokePx),
        cornerRadius = CornerRadius(radiusPx, radiusPx),
        style = Stroke(
            width = strokePx,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(on, off)),
        ),
    )
}

// Draws one badge's emoji, name and detail; badges that are not highlighted get a dashed border.
@Composable
internal fun HabitBadgeCell(badge: Badge, metrics: BadgeMetrics, highlighted: Boolean) {
    // Highlighted cells are solid cards with a plain border and a grass gradient icon. Other cells
    // are faded, at alpha 0.6 on the icon, with a dashed border and a softer background.
    val colors = ValvonorTheme.colors
    val shape = RoundedCornerShape(18.dp)
    // Both branches use the 18dp radius, matching the clip shape so the border follows the clipped
    // corners.
    val border = if (highlighted) Modifier.border(1.5.dp, colors.line, shape)
    else Modifier.dashedBorder(colors.line.copy(alpha = 0.8f), 1.5.dp, 18.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(if (highlighted) colors.card else colors.surfaceIcon.copy(alpha = 0.5f))
            .then(border)
            .padding(horizontal = ValvonorSpacing.s, vertical = ValvonorSpacing.m),
        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .alpha(if (highlighted) 1f else 0.6f)
                .clip(CircleShape)
                .background(
                    if (highlighted) Brush.linearGradient(listOf(colors.grass, colors.grassDeep))
                    else Brush.linearGradient(listOf(colors.surfaceIcon, colors.surfaceIcon))
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = badge.emoji,
                fontSize = 23.sp
            )
        }
        Text(
            text = badge.name,
            color = if (highlighted) colors.ink else colors.inkSoft,
            fontSize = 12.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center
        )
        val target = badge.target
        // Not highlighted badges with a target still to reach show how much is left.
        val caption = when {
            highlighted -> badge.detail
            // Example: with remaining 2, progress 5 and target 7, the caption is formatted from
            // those three numbers. Once remaining reaches 0 the cell falls back to detail.
            target != null && badge.remaining(metrics) > 0 -> {
                stringResource(
                    R.string.growth_badge_cell_remaining,
                    badge.remaining(metrics),
                    badge.progress(metrics),
                    target
                )
            }
            else -> badge.detail
        }
        Text(
            text = caption,
            color = colors.inkSoft,
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            maxLines = 2
        )
    }
}

// Weekly study bar chart; the bar at bestIndex is highlighted with a duration label.
@Composable
fun WeekBars(minutes: List<Int>, bestIndex: Int) {
    // Draws one column per entry in minutes, each with a bar, an optional best label on top and a
    // weekday label below.
    val colors = ValvonorTheme.colors
    // An empty list or one with only zeros shows the empty message at the chart's height and
    // returns before any bars or animations are composed.
    if (minutes.none { it != 0 }) {
        Text(
            stringResource(R.string.growth_week_empty),
            color = colors.inkSoft,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth().height(96.dp),
        )
        return
    }

    // maxMinutes is at least 1, so the scaling in barHeight never divides by zero.
    val maxMinutes = minutes.maxOrNull()?.coerceAtLeast(1) ?: 1
    Row(
        modifier = Modifier.fillMaxWidth().height(116.dp),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
    ) {
        // Each bar has its own animateDpAsState, labelled by index, so a bar grows from its
        // previous height when the data changes.
        minutes.forEachIndexed { index, value ->
            val animatedHeight by animateDpAsState(
                targetValue = (barHeight(value, maxMinutes)).dp,
                label = "bar$index",
            )
            Column(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // This weighted column fills the space above the bar and stacks its content to the
                // bottom, so the best label sits directly on top of its bar at any height.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Only the bar at bestIndex gets the label. An index outside the list matches
                    // no bar, so no label is shown.
                    if (index == bestIndex) {
                        Text(
                            stringResource(R.string.growth_week_best_bar, StudyTimeStats.durationText(value)),
                            color = Color.White,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.ExtraBold,
                            maxLines = 1,
                            modifier = Modifier.clip(RoundedCornerShape(5.dp))
                                .background(colors.primary)
                                .padding(horizontal = ValvonorSpacing.xs, vertical = ValvonorSpacing.xs),
                        )
                        Spacer(Modifier.height(ValvonorSpacing.xs))
                    }
                }
                // The height comes from the animated value, the colour from barBrush, and the
                // width stays fixed at 16dp.
                Box(
                    modifier = Modifier
                        .width(16.dp)
                        .height(animatedHeight)
                        .clip(RoundedCornerShape(6.dp))
                        .background(barBrush(value, maxMinutes, index == bestIndex, colors)),
                )
                Spacer(Modifier.height(ValvonorSpacing.s))
                // index is also used to pick the label from the Monday-first weekday list.
                Text(
                    WeekdayLabels.veryShortMondayFirst[index],
                    color = if (index == bestIndex) colors.primaryDeep else colors.inkSoft,
                    fontSize = 10.sp,
                    fontWeight = if (index == bestIndex) FontWeight.ExtraBold else FontWeight.Bold,
                )
            }
        }
    }
}

/**
 * A bar of 0 or fewer minutes is a 4dp stub. Other bars scale so the maximum reaches 78dp, with at
 * least 8dp. With max 60: 20 min gives 26dp, and 3 min gives 3.9, truncated to 3, then raised to
 * 8dp.
 */
private fun barHeight(value: Int, maxMinutes: Int): Int =
    when {
        value <= 0 -> 4
        else -> max(8, ((value * 78.0) / maxMinutes).toInt())
    }

private fun barBrush(
    value: Int,
    maxMinutes: Int,
    isBest: Boolean,
    colors: ValvonorColors,
): Brush =
    when {
        // Zero is checked before isBest, so a best bar with no minutes is still drawn flat grey. A
        // two-stop gradient of one colour paints a solid fill.
        value == 0 -> Brush.linearGradient(listOf(colors.surfaceIcon, colors.surfaceIcon))
        isBest -> Brush.verticalGradient(listOf(colors.primary, colors.primaryDeep))
        else -> {
            // Bars at half the maximum or more are stronger. With max 60, 30 min gets alpha 0.65
            // and 29 min gets 0.38.
            val alpha = if (value >= maxMinutes * 0.5) 0.65f else 0.38f
            Brush.linearGradient(listOf(colors.primary.copy(alpha = alpha), colors.primary.copy(alpha = alpha)))
        }
    }

// Weekly focus hero card: a coral panel that shows the focused time as rolling
// hour and minute numbers, with a change badge and a short message.
@Composable
fun WeeklyFocusHeroCard(totalMinutes: Int, delta: Int) {
    val colors = ValvonorTheme.colors
    // Integer division and remainder split the total, for example 135 into 2 h and 15 min.
    val hours = totalMinutes / 60
    val minutes = totalMinutes % 60

    Column(
        modifier =
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(coralBrush())
            .padding(horizontal = ValvonorSpacing.l, vertical = ValvonorSpacing.l),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.m),
    ) {
        Text(
            text = stringResource(R.string.growth_week_focus_title),
            color = Color.White.copy(alpha = 0.92f),
            fontSize = 13.sp,
            fontWeight = FontWeight.ExtraBold,
        )
        // The number group takes the remaining width, so the change badge is pushed to the end of
        // the row.
        Row(verticalAlignment = Alignment.Bottom) {
            // 不足一小时只显示分钟，否则显示小时（及非零的分钟）
            Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.Bottom) {
                // 120 min shows "2 h" with no minutes part, 45 shows "45 min", and 0 shows "0
                // min".
                if (hours > 0) {
                    RollingNumber(
                        count = hours,
                        modifier = Modifier.clearAndSetSemantics { contentDescription = hours.toString() },
                    ) { digit ->
                        Text(
                            text = digit.toString(),
                            color = Color.White,
                            fontSize = 38.sp,
                            fontWeight = FontWeight.ExtraBold,
                        )
                    }
                    Text(
                        text = stringResource(R.string.growth_unit_hour),
                        color = Color.White,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.ExtraBold,
                        modifier = Modifier.padding(end = ValvonorSpacing.xs),
                    )
                    if (minutes > 0) {
                        RollingNumber(
                            count = minutes,
                            modifier = Modifier.clearAndSetSemantics { contentDescription = minutes.toString() },
                        ) { digit ->
                            Text(
                                text = digit.toString(),
                                color = Color.White,
                                fontSize = 38.sp,
                                fontWeight = FontWeight.ExtraBold,
                            )
                        }
                        Text(
                            text = stringResource(R.string.growth_unit_minute),
                            color = Color.White,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.ExtraBold,
                        )
                    }
                } else {
                    RollingNumber(
                        count = minutes,
                        modifier = Modifier.clearAndSetSemantics { contentDescription = minutes.toString() },
                    ) { digit ->
                        Text(
                            text = digit.toString(),
                            color = Color.White,
                            fontSize = 38.sp,
                            fontWeight = FontWeight.ExtraBold,
                        )
                    }
                    Text(
                        text = stringResource(R.string.growth_unit_minute),
                        color = Color.White,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
            }
            // The change badge appears only for a delta of 0 or more and a nonzero total, so a
            // drop in time hides it.
            if (delta >= 0 && totalMinutes > 0) {
                // delta 为 0 时显示持平文案，而不是 "+0"
                val deltaText =
                    if (delta > 0) {
                        stringResource(R.string.growth_delta_up, delta)
                    } else {
                        stringResource(R.string.growth_delta_flat)
                    }
                Text(
                    text = deltaText,
                    color = colors.primaryDeep,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.ExtraBold,
                    modifier =
                    Modifier
                        .clip(CircleShape)
                        .background(Color.White)
                        .padding(horizontal = ValvonorSpacing.m, vertical = ValvonorSpacing.s),
                )
            }
        }
        // A zero total is checked first, so it gets the empty message whatever delta is. After
        // that the sign of delta picks improving, steady or encourage.
        val message =
            when {
                totalMinutes == 0 -> stringResource(R.string.growth_week_empty2)
                delta > 0 -> stringResource(R.string.growth_week_improving)
                delta == 0 -> stringResource(R.string.growth_week_steady)
                else -> stringResource(R.string.growth_week_encourage)
            }
        Text(
            text = message,
            color = Color.White.copy(alpha = 0.92f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

// Mastery stat card: shows the mastered count against the total and the
// number of new items this week.

@Composable
fun MasteryStatCard(mastered: Int, total: Int, weeklyNew: Int) {
    // Shows a mastered/total bar with a rolling count and a pill for this week's new items, or an
    // empty message when total is 0.
    val colors = ValvonorTheme.colors
    WarmCard(
        padding = ValvonorSpacing.l,
        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.m),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.growth_mastery_title),
                color = colors.ink,
                fontSize = 15.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            // The pill appears only for a positive weeklyNew. Its semantics are set before the
            // padding, so the whole pill announces the formatted string and not the bare rolling
            // digit.
            if (weeklyNew > 0) {
                val accessibilityText = stringResource(R.string.growth_mastery_new, weeklyNew)
                RollingNumber(
                    count = weeklyNew,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(colors.grass.copy(alpha = 0.18f))
                        .clearAndSetSemantics { contentDescription = accessibilityText }
                        .padding(horizontal = ValvonorSpacing.s, vertical = ValvonorSpacing.xs),
                ) {
                    Text(
                        text = "$it",
                        color = colors.grassDeep,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
            }
        }
        // A total of 0 skips the bar and the division and shows the empty text instead.
        if (total > 0) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Example: 30 of 120 mastered gives a fraction of 0.25 for the bar.
                ProgressBar(
                    mastered.toDouble() / total,
                    Modifier.weight(1f),
                    gradientColors = listOf(colors.grass, colors.grassDeep),
                )
                // Only the mastered count rolls; " / total" is plain text next to it.
                RollingNumber(
                    count = mastered,
                    modifier = Modifier.clearAndSetSemantics { contentDescription = mastered.toString() },
                ) {
                    Text(
                        text = "$it",
                        color = colors.ink,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
                Text(
                    text = " / $total",
                    color = colors.inkSoft,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            Text(
                text = stringResource(R.string.growth_mastery_note),
                color = colors.inkSoft,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        } else {
            Text(
                text = stringResource(R.string.growth_mastery_empty),
                color = colors.inkSoft,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

// Summary card for the best day: a gradient badge with an emoji, followed by a title and detail line.
@Composable
fun BestDayCard(
    title: String,
    detail: String,
) {
    // A static card: the title and detail are shown as given, next to a star on a
    // sky-to-primaryDeep gradient circle.
    val colors = ValvonorTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(colors.sky.copy(alpha = if (colors.isDark) 0.12f else 0.14f))
            .border(1.5.dp, colors.sky.copy(alpha = 0.3f), RoundedCornerShape(18.dp))
            .padding(horizontal = ValvonorSpacing.l, vertical = ValvonorSpacing.l),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(
                    Brush.linearGradient(listOf(colors.sky, colors.primaryDeep)),
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text("🌟", fontSize = 22.sp)
        }
        Column(
            modifier = Modifier.padding(start = ValvonorSpacing.m),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = colors.ink,
                fontSize = 14.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            Text(
                text = detail,
                color = colors.inkSoft,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
