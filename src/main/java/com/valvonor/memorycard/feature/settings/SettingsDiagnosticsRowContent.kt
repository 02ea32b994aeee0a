package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.BugReport
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

import com.valvonor.memorycard.core.designsystem.ValvonorColors

// Card body with the crash diagnostics switch.
internal fun SettingsDiagnosticsRowContent(
    colors: ValvonorColors,
    state: State<SettingsUiState>,
    viewModel: SettingsViewModel,
): @Composable ColumnScope.() -> Unit = {
    SettingsSwitchRow(
        title = stringResource(R.string.settings_crash_diagnostics),
        subtitle = stringResource(R.string.settings_crash_diagnostics_subtitle),
        checked = state.value.diagnosticsEnabled,
        icon = Icons.Rounded.BugReport,
        iconTint = colors.berry,
        onCheckedChange = viewModel::onDiagnosticsEnabledChanged,
    )
}
