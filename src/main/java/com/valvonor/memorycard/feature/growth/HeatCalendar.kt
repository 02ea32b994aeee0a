/*
 * Draws the growth page's study heat calendar, with a streak row above a month grid whose month
 * the user can change. The composable keeps one saveable anchor time. From that anchor, today, the
 * earliest recorded day and the view model's per-day counts, StudyCalendar builds a month model,
 * and each of its cells is mapped to a HeatDayCell. Stepping the month replaces the anchor with
 * StudyCalendar.stepMonth's result, which rebuilds the model on the next recomposition. A day
 * click plays a selection haptic before passing the date on, and days can't be clicked when
 * onSelectDay is null.
 */
package com.valvonor.memorycard.feature.growth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.algorithm.StudyCalendar
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.components.HeatCalendarGrid
import com.valvonor.memorycard.core.designsystem.components.HeatDayCell
import com.valvonor.memorycard.core.designsystem.components.WarmCard

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * 成长页的学习热力图（月历版）。
 *
 * 顶部显示连胜与最长连胜，下方为可切换月份的热力月历；
 * 点击某一天时触发选择反馈并通过 [onSelectDay] 回调该日期。
 */
@Composable
fun HeatCalendar(
    vm: CenterVM,
    onSelectDay: ((LocalDate) -> Unit)? = null,
) {
    val colors = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    // One zone serves both to turn the earliest date into an instant and to build the month model,
    // so day boundaries follow the device's current zone.
    val zone = ZoneId.systemDefault()
    // Read from the clock on every recomposition rather than remembered.
    val today = Instant.ofEpochMilli(System.currentTimeMillis())

    // Only the Long millis is saved, which rememberSaveable can restore, and its starting value of
    // now makes the current month show first.
    var anchorMillis by rememberSaveable { mutableLongStateOf(today.toEpochMilli()) }
    val anchor = Instant.ofEpochMilli(anchorMillis)

    // 最早有记录的日期（无记录时为 null）。
    val earliest = vm.countByDay.keys.minOrNull()?.atStartOfDay(zone)?.toInstant()

    // 月份模型由 core:algorithm 的 StudyCalendar 计算，这里只做渲染。
    val model = StudyCalendar.monthModel(anchor, today, earliest, vm.countByDay, zone)

    WarmCard(
        padding = ValvonorSpacing.l,
        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.l),
    ) {
        // 顶部：连胜 + 最长
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("🔥", fontSize = 22.sp)
            // The streak count fills the formatted string resource.
            Text(
                text = stringResource(R.string.growth_heat_streak, vm.streak),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                color = colors.primary,
            )
            // The longest streak is shown in smaller, softer text beside the current streak.
            Text(
                text = stringResource(R.string.growth_heat_longest, vm.longest),
                color = colors.inkSoft,
                fontSize = 14.sp,
            )
        }

        // 月历网格，切月时按偏移量移动锚点
        HeatCalendarGrid(
            title = model.title,
            leadingBlanks = model.leadingBlanks,
            cells = model.cells.map { c ->
                HeatDayCell(
                    date = c.date,
                    day = c.day,
                    level = c.level,
                    isToday = c.isToday,
                    isFuture = c.isFuture,
                )
            },
            canStepBack = model.canGoPrev,
            canStepForward = model.canGoNext,
            onStep = { delta -> anchorMillis = StudyCalendar.stepMonth(anchor, delta, zone).toEpochMilli() },
            onDayClick = onSelectDay?.let { cb -> { d: LocalDate -> haptics.play(HapticEvent.SELECTION_CHANGED); cb(d) } },
        )
    }
}
