/*
 * Shows a modal bottom sheet with a one-month heat calendar of review counts, where the user can
 * page between months and pick a day. A saveable epoch-millis month cursor is passed to
 * StudyCalendar.monthModel, and the resulting model feeds HeatCalendarGrid. Paging and the today
 * shortcut only move the cursor. A day tap or a dismiss request first hides the sheet and then
 * runs its callback.
 */
package com.valvonor.memorycard.feature.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.algorithm.StudyCalendar
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.components.HeatCalendarGrid
import com.valvonor.memorycard.core.designsystem.components.HeatDayCell

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

import kotlinx.coroutines.launch

/**
 * 日期导航弹层（跳到任意历史日期的复习记录）。
 *
 * 月级导航 + 极简样式（标题 + 「今天」快捷 + 月热力格子）。
 * 格子经 [StudyCalendar.monthModel] 计算，
 * 用 [com.valvonor.memorycard.core.designsystem.components.HeatCalendarGrid] 展示。
 *
 * 点日期即关闭弹层并回调 [onSelectDay]。
 * 关闭先收起弹层，动画结束后再执行回调。
 *
 * @param countByDay 有复习记录的日期 -> 当日复习张数
 * @param today 今天
 * @param onSelectDay 选中某日回调
 * @param onDismiss 关闭弹层
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateNavigatorSheet(
    countByDay: Map<LocalDate, Int>,
    today: LocalDate,
    onSelectDay: (LocalDate) -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    // The same zone converts LocalDate to Instant here and is passed to monthModel and stepMonth,
    // so all three agree on day boundaries.
    val zone = ZoneId.systemDefault()
    // Midnight at the start of today in that zone. Its epoch millis seed the cursor and the today
    // shortcut.
    val todayInstant = today.atStartOfDay(zone).toInstant()
    // 月游标：默认今月；rememberSaveable 在配置变更后保留。
    var anchorMillis by rememberSaveable { mutableLongStateOf(todayInstant.toEpochMilli()) }
    // The cursor is kept as a Long for rememberSaveable and turned back into an Instant on each
    // recomposition.
    val anchor = Instant.ofEpochMilli(anchorMillis)
    // The earliest date that has reviews, as its start-of-day instant. This is null when
    // countByDay is empty, and the null is passed to monthModel as is.
    val firstDataDay: Instant? = countByDay.keys.minOrNull()?.atStartOfDay(zone)?.toInstant()
    // Rebuilt on every recomposition from the cursor, so assigning anchorMillis is enough to show
    // another month.
    val model = StudyCalendar.monthModel(anchor, todayInstant, firstDataDay, countByDay, zone)

    // With the partial state skipped, hide() takes the sheet straight to fully hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    fun closeThen(action: () -> Unit) {
        // The action runs after the hide coroutine completes, and only if the sheet is no longer
        // visible. If the hide ends without hiding the sheet, the action is dropped.
        scope.launch { sheetState.hide() }.invokeOnCompletion { if (!sheetState.isVisible) action() }
    }

    // Dismiss requests from the sheet itself go through closeThen, so onDismiss runs only after
    // the hide animation ends.
    ModalBottomSheet(
        onDismissRequest = { closeThen(onDismiss) },
        sheetState = sheetState,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 28.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            // 标题行：居中标题 + 左侧「今天」快捷跳回今月。
            Box(modifier = Modifier.fillMaxWidth()) {
                // Resets the cursor to today's month without closing the sheet or playing a
                // haptic. The 48dp minimum height keeps the tap target usable.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .heightIn(min = 48.dp)
                        .clickable { anchorMillis = todayInstant.toEpochMilli() }
                        .padding(horizontal = 10.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    Text(
                        text = stringResource(R.string.date_nav_today),
                        color = colors.primary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                Text(
                    text = stringResource(R.string.date_nav_title),
                    modifier = Modifier.align(Alignment.Center),
                    color = colors.ink,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                )
            }

            // The month arrows play a selection haptic and move the cursor through stepMonth. A
            // day tap plays the same haptic and hides the sheet before onSelectDay receives the
            // date.
            HeatCalendarGrid(
                title = model.title,
                leadingBlanks = model.leadingBlanks,
                cells = model.cells.map { HeatDayCell(it.date, it.day, it.level, it.isToday, it.isFuture) },
                canStepBack = model.canGoPrev,
                canStepForward = model.canGoNext,
                onStep = { dir ->
                    haptics.play(HapticEvent.SELECTION_CHANGED)
                    anchorMillis = StudyCalendar.stepMonth(anchor, dir, zone).toEpochMilli()
                },
                onDayClick = { date ->
                    haptics.play(HapticEvent.SELECTION_CHANGED)
                    closeThen { onSelectDay(date) }
                },
                showLegend = false,
            )
        }
    }
}
