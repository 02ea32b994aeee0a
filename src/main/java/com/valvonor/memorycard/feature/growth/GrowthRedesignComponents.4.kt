package com.valvonor.memorycard.feature.growth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.RollingNumber

// Rounded pill with a fixed text label.
@Composable private fun XpPill(text: String, color: Color, background: Color) {
    Text(text, modifier = Modifier.clip(CircleShape).background(background).padding(horizontal = ValvonorSpacing.S, vertical = ValvonorSpacing.Xs), color = color, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold)
}

// Rounded pill showing "+value" that rolls through intermediate numbers; screen readers only hear the final value.
@Composable private fun XpPill(value: Int, color: Color, background: Color) {
    // Built from the target value rather than each shown frame, so the spoken label stays fixed
    // while the digits roll.
    val label = "+$value"
    // clearAndSetSemantics hides the rolling inner Text from screen readers. Clip runs before
    // background so the fill is rounded, and padding comes after it so the fill covers the padded
    // area.
    RollingNumber(
        value = value,
        modifier = Modifier
            .clip(CircleShape)
            .background(background)
            .padding(horizontal = ValvonorSpacing.S, vertical = ValvonorSpacing.Xs)
            .clearAndSetSemantics { contentDescription = label }
    ) { shown ->
        Text("+$shown", color = color, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold)
    }
}
