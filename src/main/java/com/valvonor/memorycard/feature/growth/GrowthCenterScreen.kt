/*
 * Shows a four-tab growth screen and cross-fades between its sections. The screen collects UI
 * state and avatar data from a view model and keeps the selected tab index in saveable state. The
 * tab row writes that index and the animated content reads it. Each section draws only when its
 * part of the UI state is non-null. Three sections are vertically scrolling columns with an edge
 * fade; the badges section is a three-column lazy grid whose header rows span the full width.
 */
package com.valvonor.memorycard.feature.growth

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ConfirmationNumber
import androidx.compose.material.icons.outlined.LocalFireDepartment
import androidx.compose.material.icons.outlined.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.SecondaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.Motion
import com.valvonor.memorycard.core.designsystem.MotionToken
import com.valvonor.memorycard.core.designsystem.RollingNumber
import com.valvonor.memorycard.core.designsystem.rememberReduceMotion
import com.valvonor.memorycard.core.designsystem.scrollEdgeFade
import com.valvonor.memorycard.core.designsystem.components.TopBarAvatarButton
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import java.time.LocalDate

/**
 * Entry composable. Settings opening and date picking are passed up to the caller as callbacks, so
 * this screen does no navigation of its own.
 */
@Composable
fun GrowthCenterScreen(
    onOpenSettings: () -> Unit,
    onPickDate: (LocalDate) -> Unit,
    model: GrowthViewModel = hiltViewModel(),
) {
    // Both flows are collected with lifecycle awareness, so collection pauses while the screen is
    // below STARTED and each new value recomposes the screen.
    val ui by model.ui.collectAsStateWithLifecycle()
    val avatar by model.avatar.collectAsStateWithLifecycle()
    // This flag goes into the section transition spec, so the motion setting shapes the
    // cross-fade.
    val reduceMotion = rememberReduceMotion()
    val colors = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    // The index runs from 0 to 3. It must follow the order of tabTitles and the branches of the
    // when below. It survives configuration changes and saved-state restore because it is held in
    // rememberSaveable.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    // 四个分区：成长 / 任务 / 徽章 / 对比
    val tabTitles = listOf(
        stringResource(R.string.growth_tab_center),
        stringResource(R.string.growth_tab_quests),
        stringResource(R.string.growth_tab_badges),
        stringResource(R.string.growth_tab_compare),
    )

    Column(Modifier.fillMaxSize()) {
        // 顶栏：大标题 + 头像进设置
        Row(
            Modifier.fillMaxWidth().padding(start = ValvonorSpacing.l, top = ValvonorSpacing.m, end = ValvonorSpacing.s, bottom = ValvonorSpacing.xs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title's weight(1f) takes all free width in the row, which pushes the avatar
            // button to the end edge.
            Text(
                stringResource(R.string.growth_title_more),
                color = colors.ink,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f),
            )
            // The avatar button shows the fallback initial, avatar key and image data from the
            // avatar flow, and tapping it calls onOpenSettings.
            TopBarAvatarButton(onOpenSettings, avatar.fallbackInitial, avatarKey = avatar.avatarKey, imageData = avatar.imageData)
        }

        // The selected index is the same tab value the section content switches on, so the
        // indicator and the content stay in step.
        SecondaryTabRow(
            selectedTabIndex = tab,
            containerColor = colors.bg,
            contentColor = colors.primary,
        ) {
            // The list position i becomes the tab value. Reordering tabTitles without reordering
            // the when branches would pair titles with the wrong sections.
            tabTitles.forEachIndexed { i, title ->
                Tab(
                    selected = tab == i,
                    onClick = {
                        // 跨 section 真变化才出选中反馈
                        if (tab != i) haptics.play(HapticEvent.SELECTION_CHANGED)
                        tab = i
                    },
                    text = { Text(title, fontWeight = if (tab == i) FontWeight.Bold else FontWeight.Medium) },
                    selectedContentColor = colors.ink,
                    unselectedContentColor = colors.inkSoft,
                )
            }
        }

        // The content is keyed on tab, and the incoming and outgoing sections fade at the same
        // time with one shared spec. The lambda renders from page, not tab, so the outgoing
        // section keeps drawing its own content while it fades out.
        AnimatedContent(
            targetState = tab,
            transitionSpec = {
                val spec = Motion.floatSpec(MotionToken.STANDARD, reduceMotion)
                fadeIn(spec) togetherWith fadeOut(spec)
            },
            label = "section",
        ) { page ->
            when (page) {
                // If this section's data is still null, nothing is drawn and there is no
                // placeholder. The else branch covers index 3 and any other value.
                0 -> ui.center?.let { CenterSection(it, onPickDate) }
                1 -> ui.quests?.let { QuestsSection(it) }
                2 -> ui.badges?.let { BadgesSection(it) }
                else -> ui.compare?.let { CompareSection(it) }
            }
        }
    }
}

/**
 * Center tab: the heat calendar, status chips, level title with XP bar, and the avatar view,
 * stacked in one scrolling column.
 */
@Composable
private fun CenterSection(vm: CenterVM, onPickDate: (LocalDate) -> Unit) {
    val scroll = rememberScrollState()
    // The padding comes after verticalScroll, so it sits inside the scrolled content and the
    // bottom xxl space scrolls into view with the last item.
    Column(
        Modifier.fillMaxSize().scrollEdgeFade(scroll).verticalScroll(scroll)
            .padding(horizontal = ValvonorSpacing.l)
            .padding(top = ValvonorSpacing.l, bottom = ValvonorSpacing.xxl),
        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.m),
    ) {
        HeatCalendar(vm, onPickDate)

        // 鸟红利 + 补签券并排
        Row(horizontalArrangement = Arrangement.spacedBy(ValvonorSpacing.m)) {
            // The boost chip shows the active string with multiplierLabel only when showBoost is
            // true; otherwise it shows the inactive string.
            InfoChip(
                Icons.Outlined.LocalFireDepartment,
                if (vm.showBoost) stringResource(R.string.growth_boost_active, vm.multiplierLabel) else stringResource(R.string.growth_boost_inactive),
            )
            // This uses the counting overload. The count is passed as both the plural quantity and
            // the format argument, so 1 and 3 pick different plural forms.
            InfoChip(
                Icons.Outlined.ConfirmationNumber,
                vm.makeupCards,
                { pluralStringResource(R.plurals.growth_makeup_cards, it, it) },
            )
        }
        // The honor chip appears only when honorTitle is non-null. It fills its own row below the
        // two chips.
        vm.honorTitle?.let { InfoChip(Icons.Outlined.WorkspacePremium, it, fullWidth = true) }

        // Below the top level, the label shows the next level and the remaining amount. For
        // example, level 4 with toNext 120 formats with 5 and 120. When isTop is true, the
        // max-level text replaces both numbers.
        SectionTitle(stringResource(R.string.growth_section_level), if (vm.isTop) stringResource(R.string.growth_level_max) else stringResource(R.string.growth_level_progress, vm.level + 1, vm.toNext))
        XPBar(vm)
        SectionTitle(vm.avatarTitle)
        GrowthAvatarView(vm)
    }
}

/** 信息胶囊；[fullWidth] 为 true 时整行铺满。 */
@Composable
private fun InfoChip(icon: ImageVector, text: String, fullWidth: Boolean = false) {
    // Plain-text chip overload.
    val colors = ValvonorTheme.colors
    // The optional fillMaxWidth comes before clip and background, so the pill background stretches
    // with the width.
    Row(
        Modifier.then(if (fullWidth) Modifier.fillMaxWidth() else Modifier)
            .clip(RoundedCornerShape(99.dp)).background(colors.card)
            .border(1.5.dp, colors.line, RoundedCornerShape(99.dp))
            .padding(horizontal = ValvonorSpacing.m, vertical = ValvonorSpacing.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        InfoChipIcon(icon)
        // The leading space is the gap between the icon and the text; there is no spacer.
        Text(" $text", color = colors.ink, fontSize = 13.sp, fontWeight = FontWeight.Medium)
    }
}

/** 带滚动数字的信息胶囊（数字变化会滚动过渡）。 */
@Composable
private fun InfoChip(icon: ImageVector, count: Int, format: @Composable (Int) -> String) {
    // Counting chip overload: the number rolls to its new value.
    val colors = ValvonorTheme.colors
    Row(
        Modifier.clip(RoundedCornerShape(99.dp)).background(colors.card)
            .border(1.5.dp, colors.line, RoundedCornerShape(99.dp))
            .padding(horizontal = ValvonorSpacing.m, vertical = ValvonorSpacing.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        InfoChipIcon(icon)
        // The description is built from the target count, not from the values shown while rolling.
        // clearAndSetSemantics replaces the semantics of the animated text, so screen readers
        // announce only the final value.
        val a11y = format(count)
        RollingNumber(
            count,
            Modifier.clearAndSetSemantics { contentDescription = a11y },
        ) { v ->
            Text(" ${format(v)}", color = colors.ink, fontSize = 13.sp, fontWeight = FontWeight.Medium)
        }
    }
}

@Composable
private fun InfoChipIcon(icon: ImageVector) {
    // The icon has a null description, so it is treated as decorative and the chip text carries
    // the meaning.
    Icon(icon, null, Modifier.size(16.dp), tint = ValvonorTheme.colors.ink)
}

/**
 * Quests tab: a summary card with a ring and bonus XP, then the quest path and notes.
 */
@Composable
private fun QuestsSection(vm: QuestsVM) {
    val colors = ValvonorTheme.colors
    val scroll = rememberScrollState()
    Column(
        Modifier.fillMaxSize().scrollEdgeFade(scroll).verticalScroll(scroll)
            .padding(horizontal = ValvonorSpacing.l)
            .padding(top = ValvonorSpacing.l, bottom = ValvonorSpacing.xxl),
        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.l),
    ) {
        WarmCard(padding = ValvonorSpacing.l) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The guard avoids dividing by zero. For example, 3 done of 5 gives 0.6, and a
                // total of 0 gives 0.0.
                val progress = if (vm.total > 0) vm.doneCount.toDouble() / vm.total else 0.0
                // 完成数 / 总数的进度环
                ProgressRing(progress = progress, value = vm.doneCount, centerFormat = { "$it" + "/" + vm.total })
                Column(Modifier.padding(start = ValvonorSpacing.l).weight(1f)) {
                    Text(stringResource(R.string.growth_quest_path_title), color = colors.ink, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
                    // The comparison uses >=, so a total of 0 shows the all-done text instead of a
                    // remaining count of 0.
                    Text(
                        if (vm.doneCount >= vm.total) stringResource(R.string.growth_quests_all_done) else stringResource(R.string.growth_quests_remaining, vm.total - vm.doneCount),
                        color = colors.inkSoft, fontSize = 12.sp, fontWeight = FontWeight.Bold,
                    )
                }
                // Like the chip above, the bonus label is fixed at the target value for
                // accessibility, while the visible text follows the rolling value v.
                val bonusLabel = stringResource(R.string.growth_bonus_xp, vm.bonusXP)
                RollingNumber(
                    vm.bonusXP,
                    Modifier.clip(RoundedCornerShape(99.dp)).background(colors.sky.copy(alpha = 0.18f))
                        .padding(horizontal = ValvonorSpacing.m, vertical = ValvonorSpacing.s)
                        .clearAndSetSemantics { contentDescription = bonusLabel },
                ) { v ->
                    Text(
                        stringResource(R.string.growth_bonus_xp, v),
                        color = colors.ink, fontSize = 12.sp, fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
        GrowthQuestPath(vm)
        Text(
            stringResource(R.string.growth_quest_batch_note),
            color = colors.inkSoft,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            stringResource(R.string.growth_quest_footer),
            color = colors.inkSoft, fontSize = 12.sp, fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Badges tab: four full-width header rows followed by the badge cells.
 */
@Composable
private fun BadgesSection(vm: BadgesVM) {
    val state = rememberLazyGridState()
    // The grid has three fixed columns. Unlike the column sections, the padding here comes before
    // scrollEdgeFade, and the top and bottom space comes from contentPadding.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        state = state,
        modifier = Modifier.fillMaxSize().padding(horizontal = ValvonorSpacing.l).scrollEdgeFade(state),
        contentPadding = PaddingValues(top = ValvonorSpacing.l, bottom = ValvonorSpacing.xxl),
        horizontalArrangement = Arrangement.spacedBy(ValvonorSpacing.m),
        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.m),
    ) {
        // Each header item spans maxLineSpan, which takes a whole row, so badge cells begin on a
        // fresh row after the four headers.
        item(span = { GridItemSpan(maxLineSpan) }) { NextBadgeSlot(vm) }
        item(span = { GridItemSpan(maxLineSpan) }) { StreakMilestonesSection(vm) }
        item(span = { GridItemSpan(maxLineSpan) }) { StreakMilestoneTrackSlot(vm) }
        item(span = { GridItemSpan(maxLineSpan) }) { AllBadgesSection(vm) }
        // Only the list size is passed; BadgeCellItem receives the view model and an index and
        // looks up its own badge.
        items(vm.gridBadges.size) { BadgeCellItem(vm, it) }
    }
}

/**
 * Compare tab: the weekly focus hero card, daily bars, mastery stats and best day, stacked in one
 * scrolling column.
 */
@Composable
private fun CompareSection(vm: CompareVM) {
    val colors = ValvonorTheme.colors
    val scroll = rememberScrollState()
    Column(
        Modifier.fillMaxSize().scrollEdgeFade(scroll).verticalScroll(scroll)
            .padding(horizontal = ValvonorSpacing.l)
            .padding(top = ValvonorSpacing.l, bottom = ValvonorSpacing.xxl),
        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.l),
    ) {
        // The hero card receives the week's minutes and the change in minutes from the compare
        // view model.
        WeeklyFocusHeroCard(totalMinutes = vm.weekMinutes, delta = vm.deltaMinutes)
        WarmCard(padding = ValvonorSpacing.l, verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.m)) {
            Text(stringResource(R.string.growth_compare_daily_note), color = colors.ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
            // The best-day index is passed along with the bar values.
            WeekBars(vm.weekBars, vm.weekBestIndex)
        }
        // The mastered count, total and weekly-new count go straight through to MasteryStatCard.
        MasteryStatCard(vm.mastered, vm.total, vm.weeklyNew)
        BestDayCard(vm.bestDayTitle, vm.bestDayDetail)
    }
}
