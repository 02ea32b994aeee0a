/*
 * Draws a month heat calendar: a title row with step arrows, a weekday header, a seven-column grid
 * of day tiles, and an optional low-to-high legend. HeatCalendarGrid pads the caller's cells with
 * leading blanks, splits them into weeks and delegates each tile to DayTile and each arrow to
 * MonthArrow. Month navigation and day taps are passed back to the caller through onStep and
 * onDayClick.
 */
package com.valvonor.memorycard.core.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.R
import com.valvonor.memorycard.core.designsystem.studyHeat

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/**
 * 通用月度热力日历：
 *   - [onDayClick]：点日回调，传入后每行至少 48dp 高、日格可点；future 日不可点
 *   - [showLegend]：底部"少 ▪▪▪▪▪ 多"图例，默认显示
 */
@Composable
fun HeatCalendarGrid(
    title: String,
    leadingBlanks: Int,
    cells: List<HeatDayCell>,
    canStepBack: Boolean,
    canStepForward: Boolean,
    onStep: (Int) -> Unit,
    onDayClick: ((LocalDate) -> Unit)? = null,
    showLegend: Boolean = true,
    modifier: Modifier = Modifier,
) {
    val colors = ValvonorTheme.colors
    // DayOfWeek.entries starts at MONDAY, so the header runs Monday to Sunday, using narrow names
    // in the default locale. leadingBlanks has to count days from Monday for each date to sit
    // under its own weekday.
    val weekdayLabels = DayOfWeek.entries.map {
        it.getDisplayName(TextStyle.NARROW, Locale.getDefault())
    }

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(14.dp)) {
        // 月标题：‹ 月份 ›
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The back arrow sends -1 and the forward arrow sends +1. Changing the month is left
            // to the caller through onStep.
            MonthArrow("‹", canStepBack, onClick = { onStep(-1) })
            Text(
                text = title,
                color = colors.ink,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                modifier = Modifier.weight(1f),
            )
            MonthArrow("›", canStepForward, onClick = { onStep(1) })
        }

        // 星期头
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            weekdayLabels.forEach { label ->
                Text(
                    text = label,
                    color = colors.inkSoft,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.weight(1f),
                )
            }
        }

        // 日历网格：首行前置空白占位，按 7 列逐行铺
        val all: List<HeatDayCell?> = List(leadingBlanks) { null } + cells
        // For example, 2 leading blanks plus 31 cells make 33 entries, which chunk into rows of 7,
        // 7, 7, 7 and 5. A negative leadingBlanks makes List throw.
        all.chunked(7).forEach { week ->
            Row(
                // 有点日回调时每行至少 48.dp 触摸高度，否则由格子高度决定
                modifier = Modifier.fillMaxWidth().heightIn(min = if (onDayClick != null) 48.dp else Dp.Unspecified),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                week.forEach { cell ->
                    if (cell == null) {
                        // The blank keeps the same 34dp height as DayTile, so a row with only
                        // blanks keeps its height.
                        Box(Modifier.weight(1f)) { Spacer(Modifier.height(34.dp)) }
                    } else {
                        // Clicks are added only when a callback exists and the day is not in the
                        // future. The !! below depends on this check, which has already ruled out
                        // a null onDayClick.
                        val clickable = onDayClick != null && !cell.isFuture
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                // 有点日回调时格子在加高的行内垂直居中
                                .then(if (onDayClick != null) Modifier.align(Alignment.CenterVertically) else Modifier)
                                .then(
                                    // future 日不可点；onDayClick 为 null 时不加点击
                                    if (clickable) Modifier.clickable { onDayClick!!(cell.date) } else Modifier,
                                ),
                        ) {
                            // Each cell supplies the tile's number, heat level and its today and
                            // future flags.
                            DayTile(cell.day, cell.level, cell.isToday, cell.isFuture)
                        }
                    }
                }
                // 不足 7 格的尾部空位
                repeat(7 - week.size) { Box(Modifier.weight(1f)) }
            }
        }

        // The legend shows swatches for levels 0 through 4, matching the range DayTile receives.
        // Each swatch is followed by a 4dp gap, including the last one before the high label.
        if (showLegend) Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = stringResource(R.string.heat_calendar_legend_low), color = colors.inkSoft, fontSize = 11.sp)
            repeat(5) { level ->
                Box(
                    modifier = Modifier
                        .size(12.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .background(colors.studyHeat(level)),
                )
                Spacer(Modifier.width(4.dp))
            }
            Text(text = stringResource(R.string.heat_calendar_legend_high), color = colors.inkSoft, fontSize = 11.sp)
        }
    }
}

/**
 * A disabled arrow gets no clickable modifier and is drawn in inkSoft at 30% alpha. It still keeps
 * its 48dp box, so the title stays centred either way.
 */
@Composable
private fun MonthArrow(symbol: String, enabled: Boolean, onClick: () -> Unit) {
    val colors = ValvonorTheme.colors
    // 48dp 触摸区
    Box(
        modifier = Modifier
            .size(48.dp)
            .then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = symbol,
            color = if (enabled) colors.ink else colors.inkSoft.copy(alpha = 0.3f),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

@Composable
private fun DayTile(day: Int, level: Int /* 0..4 */, isToday: Boolean, isFuture: Boolean) {
    val colors = ValvonorTheme.colors
    // A future day has no heat fill, so its color does not depend on level.
    val tileColor = if (isFuture) Color.Transparent else colors.studyHeat(level)
    // The branches are checked in order. A future day is always dimmed to 50% alpha whatever its
    // level, a day at level 1 or above uses ink, and level 0 falls back to inkSoft.
    val textColor = when {
        isFuture -> colors.inkSoft.copy(alpha = 0.5f)
        level >= 1 -> colors.ink
        else -> colors.inkSoft
    }
    // The today border reuses the 8dp rounded shape from the clip, so the outline follows the
    // tile's corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(34.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(tileColor)
            .then(
                if (isToday) Modifier.border(2.dp, colors.ink.copy(alpha = 0.35f), RoundedCornerShape(8.dp))
                else Modifier,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = day.toString(), color = textColor, fontSize = 13.sp)
    }
}
