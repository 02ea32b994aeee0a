package com.valvonor.memorycard.feature.growth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.RollingNumber

// Weekly focus hero card: a coral panel that shows the focused time as rolling
// hour and minute numbers, with a change badge and a short message.
@Composable
fun WeeklyFocusHeroCard(totalMinutes: Int, delta: Int) {
    val colors = ValvonorTheme.colors
    // For example, 135 minutes gives 2 hours and 15 minutes, and 120 minutes gives 2 hours and 0
    // minutes.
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
        // Bottom alignment keeps the large digits, the smaller unit labels and the badge on one
        // baseline-like edge.
        Row(verticalAlignment = Alignment.Bottom) {
            // 不足一小时只显示分钟，否则显示小时（及非零的分钟）
            Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.Bottom) {
                if (hours > 0) {
                    // clearAndSetSemantics lets a screen reader announce the whole number, such as
                    // "12", in place of the rolling digits one by one.
                    RollingNumber(
                        value = hours,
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
                    // Whole hours leave out the minute part, so 120 minutes reads as just the hour
                    // count.
                    if (minutes > 0) {
                        RollingNumber(
                            value = minutes,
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
                    // Under an hour only minutes show, so 0 minutes still renders a "0" with the
                    // minute unit rather than an empty row.
                    RollingNumber(
                        value = minutes,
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
            // The badge appears only for a week with focus time whose delta is zero or higher; a
            // drop or an empty week shows no badge.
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
        // The empty-week check comes first, so a week with no focus time gets the empty message
        // even when delta is zero or positive.
        val message =
            when {
                totalMinutes == 0 -> stringResource(R.string.growth_week_empty2)
                // A positive delta and zero delta get distinct messages; only a negative delta
                // falls through to encouragement.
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
