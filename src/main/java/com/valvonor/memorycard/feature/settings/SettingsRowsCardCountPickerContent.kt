/*
 * Renders the body of a card-count dialog: one radio row per fixed option, a custom row, and a
 * numeric text field shown only in custom mode. The caller owns the custom-mode flag and the typed
 * text as MutableState, and this code only writes to them. Picking a fixed row goes through
 * pickFixed, which plays a haptic, leaves custom mode, reports the value and closes the dialog.
 * The custom row only switches modes. The typed value is never reported here, and the invalid-hint
 * flag arrives from the caller already computed.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType

import com.valvonor.memorycard.core.designsystem.AppHaptics
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing

/** 卡片数量选择对话框的内容：固定选项、自定义选项及其输入框。 */
internal class SettingsRowsCardCountPickerContent(
    private val fixedOptions: List<Int>,
    private val haptics: AppHaptics,
    private val showInvalidHint: Boolean,
    private val current: Int,
    private val onPick: (Int) -> Unit,
    private val onDismiss: () -> Unit,
    private val customMode: MutableState<Boolean>,
    private val labelFor: @Composable (Int) -> String,
    private val colors: ValvonorColors,
    private val customText: MutableState<String>,
    private val min: Int,
    private val max: Int,
) {
    @Composable
    operator fun invoke() {
        Column {
            fixedOptions.forEach { n ->
                val selected = !customMode.value && n == current
                // The click lambda is rebuilt only when one of these keys changes. The Row and its
                // RadioButton share this one instance.
                val rowSelect =
                    remember(current, haptics, onPick, onDismiss, n) {
                        {
                            pickFixed(current, haptics, onPick, onDismiss, customMode, n)
                        }
                    }
                // The whole row is the touch target and is at least minTouchTarget tall. Tapping
                // the row or the radio button does the same thing.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .heightIn(min = ValvonorSpacing.minTouchTarget)
                        .selectable(
                            selected = selected,
                            onClick = rowSelect,
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(
                        selected = selected,
                        onClick = rowSelect,
                    )
                    Text(
                        labelFor(n),
                        color = colors.ink,
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                    )
                }
            }
            // This value is read during composition, so flipping customMode recomposes the rows
            // and shows or hides the field.
            val customSelected = customMode.value
            Row(
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = ValvonorSpacing.minTouchTarget)
                    .selectable(
                        selected = customSelected,
                        onClick = {
                            if (!customMode.value) {
                                // The haptic plays only when entering custom mode, so repeated
                                // taps on an already-selected custom row stay silent. This row
                                // neither calls onPick nor dismisses.
                                haptics.play(HapticEvent.SELECTION_CHANGED)
                            }
                            customMode.value = true
                        },
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = customMode.value, onClick = { customMode.value = true })
                Text(
                    stringResource(R.string.settings_card_count_custom),
                    color = colors.ink,
                    fontWeight = if (customMode.value) FontWeight.SemiBold else FontWeight.Normal,
                )
            }
            // Hiding the field does not clear customText, because that state lives with the
            // caller. Returning to custom mode shows the earlier text.
            if (customMode.value) {
                Spacer(Modifier.size(ValvonorSpacing.s))
                OutlinedTextField(
                    value = customText.value,
                    onValueChange = { customText.value = it },
                    modifier = Modifier
                        .fillMaxWidth(),
                    supportingText = {
                        CardCountSupportingText(
                            showInvalidHint = showInvalidHint,
                            min = min,
                            max = max,
                        )
                    },
                    isError = showInvalidHint,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                )
            }
        }
    }
}

/**
 * Picking the already-current value still calls onPick and closes the dialog; only the haptic
 * differs. For example, with current 20, tapping 20 plays UNDO, while tapping 30 plays
 * SELECTION_CHANGED.
 */
private fun pickFixed(current: Int, haptics: AppHaptics, onPick: (Int) -> Unit, onDismiss: () -> Unit, customMode: MutableState<Boolean>, value: Int) {
    if (value == current) {
        haptics.play(HapticEvent.UNDO)
    } else {
        haptics.play(HapticEvent.SELECTION_CHANGED)
    }
    // Custom mode is cleared before reporting, so the custom field disappears whichever value was
    // tapped.
    customMode.value = false
    onPick(value)
    // Dismissal comes last, after onPick has already received the value.
    onDismiss()
}

/** 自定义输入框下方的提示：输入不合法时给出可填范围，否则不占位。 */
@Composable
private fun CardCountSupportingText(showInvalidHint: Boolean, min: Int, max: Int) {
    // The text includes the caller's bounds as given. For example, min 4 and max 60 put 4 and 60
    // into the message.
    if (showInvalidHint) Text("请输入 $min 到 $max 之间的数字")
}
