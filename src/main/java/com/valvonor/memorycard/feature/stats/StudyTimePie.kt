/*
 * Renders a card that shows study time split by subject for a chosen time range. It has a
 * segmented row of range buttons, then either an empty-state message or a ring chart beside a
 * legend. The caller owns the selected range and learns of clicks through onRangeChange;
 * everything drawn comes from the passed Result, so a new range appears only once the caller
 * supplies a matching result. Donut draws one arc per slice, clockwise from the top, with the
 * total in its centre, and timeString formats minutes for both the centre and the legend.
 */
package com.valvonor.memorycard.feature.stats

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.algorithm.StudyTimeStats
import com.valvonor.memorycard.core.designsystem.ValvonorRadius
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.SubjectPalette
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import kotlin.ranges.coerceAtLeast

/**
 * 学习时长饼图 — 时间范围切换，环形占比 + 图例
 */
@Composable
fun StudyTimePie(
    range: StudyTimeStats.Range,
    result: StudyTimeStats.Result,
    onRangeChange: (StudyTimeStats.Range) -> Unit,
) {
    val colors = ValvonorTheme.colors

    WarmCard(modifier = Modifier.fillMaxWidth(), padding = 14.dp, verticalArrangement = Arrangement.spacedBy(14.dp)) {
        // 时间范围切换
        SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
            // Buttons follow the declaration order of Range entries, and itemShape receives each
            // index plus the entry count so only the outer ends get rounded corners.
            StudyTimeStats.Range.entries.forEachIndexed { index, entry ->
                SegmentedButton(
                    selected = range == entry,
                    onClick = { onRangeChange(entry) },
                    shape = SegmentedButtonDefaults.itemShape(index, StudyTimeStats.Range.entries.size),
                    label = {
                        Text(
                            text = entry.label,
                            fontSize = 12.sp,
                        )
                    },
                )
            }
        }

        // Only an exactly zero total shows the message; any other total, even with an empty slice
        // list, takes the chart branch.
        if (result.totalMinutes == 0) {
            Text(
                text = stringResource(R.string.pie_no_records),
                modifier = Modifier.padding(vertical = 12.dp),
                color = colors.inkSoft,
                fontSize = 13.sp,
            )
        } else {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(18.dp),
            ) {
                // 环形图
                Donut(result, modifier = Modifier.size(128.dp))

                // 图例
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(11.dp)) {
                    // Legend rows follow the same slice order and colorKey lookup as the arcs, so
                    // each swatch matches its arc.
                    result.slices.forEach { slice ->
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(7.dp)) {
                            Box(
                                Modifier.size(10.dp).clip(ValvonorRadius.small)
                                    .background(SubjectPalette.color(slice.colorKey)),
                            )
                            Text(
                                text = slice.subjectName,
                                modifier = Modifier.weight(1f),
                                color = colors.ink,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1,
                            )
                            Text(
                                text = timeString(slice.minutes),
                                color = colors.inkSoft,
                                fontSize = 12.sp,
                                maxLines = 1,
                            )
                            // The percentage is truncated, not rounded, so a fraction of 0.336
                            // shows 33% and the shown values can add up to less than 100.
                            Text(
                                text = "${(slice.fraction * 100).toInt()}%",
                                color = colors.inkSoft,
                                fontSize = 11.sp,
                                maxLines = 1,
                            )
                        }
                    }
                }
            }
        }
    }
}

/** 环形图 — 按学科颜色分色，中心显示总时长 */
@Composable
private fun Donut(result: StudyTimeStats.Result, modifier: Modifier) {
    val colors = ValvonorTheme.colors
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // remember(result) keeps one drawing lambda across recompositions until result changes,
        // and the lambda reads slices from that captured result.
        val onDraw: DrawScope.() -> Unit = remember(result) {
            {
                // A stroke is centred on its path, so the full width is taken off the smaller side
                // to keep the ring inside the canvas: 128dp minus 22dp gives a 106dp diameter with
                // 11dp of stroke on each side.
                val stroke = 22.dp.toPx()
                val diameter = size.minDimension - stroke
                // Centres the square arc bounds when the canvas is wider than tall or taller than
                // wide.
                val topLeft = Offset((size.width - diameter) / 2f, (size.height - diameter) / 2f)
                val arcSize = Size(diameter, diameter)

                // Compose measures angles clockwise from three o'clock, so -90 starts the first
                // slice at twelve o'clock.
                var startAngle = -90f
                // 多于一个学科时在扇段之间留出间隙
                val gap = if (result.slices.size > 1) 2f else 0f
                result.slices.forEach { slice ->
                    val sweep = (slice.fraction * 360.0).toFloat()
                    // The gap is cut from the drawn sweep only, while startAngle advances by the
                    // full sweep, leaving a 2° space after each slice; a 0.25 fraction sweeps 90°
                    // but draws 88°, and slices under 2° are clamped to zero instead of going
                    // negative.
                    drawArc(
                        color = SubjectPalette.color(slice.colorKey),
                        startAngle = startAngle,
                        sweepAngle = (sweep - gap).coerceAtLeast(0f),
                        useCenter = false,
                        topLeft = topLeft,
                        size = arcSize,
                        style = Stroke(width = stroke),
                    )
                    startAngle += sweep
                }
            }
        }
        // The canvas is fixed at 128dp whatever size the modifier gives the surrounding Box.
        Canvas(Modifier.size(128.dp), onDraw = onDraw)

        // 中心总时长
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
            // The Box's centre alignment places this total-and-caption column in the hole of the
            // ring.
            Text(
                text = timeString(result.totalMinutes),
                color = colors.ink,
                fontSize = 17.sp,
                fontWeight = FontWeight.Black,
                maxLines = 1,
            )
            Text(
                text = stringResource(R.string.pie_total_time),
                color = colors.inkSoft,
                fontSize = 9.sp,
                maxLines = 1,
            )
        }
    }
}

/** 分钟数格式化：满 1 小时为 "Xh" 或 "XhYm"，否则使用分钟文案资源。 */
@Composable
fun timeString(minutes: Int): String {
    // For example, 135 minutes gives 2 hours and 15 minutes, shown as 2h15m, while 120 gives 2h.
    if (minutes >= 60) {
        val h = minutes / 60
        val m = minutes % 60
        return if (m == 0) "${h}h" else "${h}h${m}m"
    }
    // Totals under 60, including zero, use the minutes format resource with the count as its
    // argument.
    return stringResource(R.string.pie_minutes_suffix, minutes)
}
