package com.valvonor.memorycard.feature.growth

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme

// Summary card for the best day: a gradient badge with an emoji, followed by a title and detail line.
@Composable
fun BestDayCard(
    title: String,
    detail: String,
) {
    val colors = ValvonorTheme.colors
    // Clip comes before background so the tint fills only the rounded shape, and the border reuses
    // the same 18.dp shape so the two edges line up. Padding comes last, so it insets the content
    // inside the border. The tint is 0.12 alpha in dark theme and 0.14 in light.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(colors.sky.copy(alpha = if (colors.isDark) 0.12f else 0.14f))
            .border(1.5.dp, colors.sky.copy(alpha = 0.3f), RoundedCornerShape(18.dp))
            .padding(horizontal = ValvonorSpacing.L, vertical = ValvonorSpacing.L),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clipping to CircleShape before the gradient keeps the gradient inside a 44.dp circle.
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
        // Without this start padding the text would sit directly against the badge.
        Column(
            modifier = Modifier.padding(start = ValvonorSpacing.M),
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
