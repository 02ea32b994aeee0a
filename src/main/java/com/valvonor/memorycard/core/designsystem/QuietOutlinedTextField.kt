package com.valvonor.memorycard.core.designsystem

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Outlined field in the quiet warm style: a line-coloured border that turns primary on focus,
 * no fill, soft label.
 */
@Composable
fun QuietOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier,
    singleLine: Boolean,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
) {
    val colors = ValvonorTheme.colors
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { Text(label) },
        singleLine = singleLine,
        maxLines = maxLines,
        shape = ValvonorRadius.button,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = colors.ink,
            unfocusedTextColor = colors.ink,
            focusedBorderColor = colors.primary,
            unfocusedBorderColor = colors.line,
            focusedLabelColor = colors.primary,
            unfocusedLabelColor = colors.inkSoft,
            cursorColor = colors.primary,
        ),
    )
}
