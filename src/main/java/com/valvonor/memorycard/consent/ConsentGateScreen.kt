package com.valvonor.memorycard.consent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The RowScope receiver lets this lambda be passed directly as a Material3 Button's content.
 */
internal val backToReviewButtonContent: @Composable (RowScope.() -> Unit) = { Text("返回查看", fontSize = 17.sp, fontWeight = FontWeight.Medium) }
