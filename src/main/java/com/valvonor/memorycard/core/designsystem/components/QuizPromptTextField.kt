/*
 * Shows an editable text field on a rounded background, with a hint placed under the input while
 * it is empty. State is hoisted: the caller owns value and must pass each change from
 * onValueChange back in, or typed text never appears.
 */
package com.valvonor.memorycard.core.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.designsystem.ValvonorTheme

@Composable
fun QuizPromptTextField(
    value: String,
    onValueChange: (String) -> Unit,
    hint: String,
    modifier: Modifier = Modifier,
) {
    val colors = ValvonorTheme.colors
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(colors.bg)
            .padding(12.dp),
    ) {
        // Box stacks its children, so the hint drawn first sits beneath the text field. It
        // disappears as soon as one character is entered.
        if (value.isEmpty()) {
            Text(
                text = hint,
                color = colors.inkSoft,
                fontSize = 15.sp,
            )
        }
        // The hint and the input share the 15sp size so the hint lines up with typed text. The
        // 48dp minimum height keeps an empty field tall enough to tap.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
            textStyle = TextStyle(
                color = colors.ink,
                fontSize = 15.sp,
            ),
            cursorBrush = SolidColor(colors.primary),
        )
    }
}
