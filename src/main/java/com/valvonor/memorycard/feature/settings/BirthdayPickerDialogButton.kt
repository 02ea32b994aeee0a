/*
 * A date-picker confirm button that plays a confirm haptic, then passes the picked date, run
 * through utcMillisToInstant with the given zone, to onConfirm as epoch millis.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.valvonor.memorycard.core.designsystem.AppHaptics
import com.valvonor.memorycard.core.designsystem.HapticEvent
import java.time.ZoneId

@Composable
private fun BirthdayPickerDialogButton(
    haptics: AppHaptics,
    state: DatePickerState,
    onConfirm: (Long) -> Unit,
    zone: ZoneId,
    onDismiss: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    // The click lambda is rebuilt only when one of the five remember keys changes.
    TextButton(
        onClick = remember(haptics, state, onConfirm, zone, onDismiss) {
            {
                haptics.play(HapticEvent.ACTION_CONFIRMED)
                // With no date selected, the elvis falls through to onDismiss, so confirming an
                // empty picker just closes it.
                state.selectedDateMillis?.let { utcMillis ->
                    onConfirm(utcMillisToInstant(utcMillis, zone).toEpochMilli())
                } ?: onDismiss()
            }
        },
        content = content,
    )
}
