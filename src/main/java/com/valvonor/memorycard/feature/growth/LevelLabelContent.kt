package com.valvonor.memorycard.feature.growth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.designsystem.ValvonorColors

/**
 * Returns a composable that takes the level and renders it as "Lv.N".
 */
internal fun LevelLabelContent(colors: ValvonorColors): @Composable (Int) -> Unit = { level ->
    Text(text = "Lv.$level",color = colors.ink,fontSize = 22.sp,fontWeight = FontWeight.Bold)
}
