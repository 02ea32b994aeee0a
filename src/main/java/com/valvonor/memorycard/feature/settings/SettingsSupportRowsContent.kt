/*
 * Returns a composable lambda that fills a column-scoped card body with support rows. It reads
 * state.value inside the lambda rather than when it is built, so each composition sees the current
 * self-update flag and version name. Help and about delegate to the caller's callbacks; the update
 * row goes to the view model.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Help
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.SystemUpdate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

import com.valvonor.memorycard.core.designsystem.ValvonorColors

// Card body with the update check (only when self update is enabled), help and about rows.
internal fun SettingsSupportRowsContent(
    colors: ValvonorColors,
    state: State<SettingsUiState>,
    viewModel: SettingsViewModel,
    onOpenHelp: () -> Unit,
    onOpenAbout: () -> Unit,
): @Composable ColumnScope.() -> Unit = {
    if (state.value.selfUpdateEnabled) {
        // The current app version name is shown as this row's value text, and a tap hands off to
        // viewModel.onCheckUpdate.
        SettingsValueRow(
            title = stringResource(R.string.settings_check_update),
            value = state.value.appVersionName,
            icon = Icons.Rounded.SystemUpdate,
            iconTint = colors.grass,
            onClick = viewModel::onCheckUpdate,
        )
    }
    SettingsNavRow(
        title = stringResource(R.string.settings_help),
        icon = Icons.AutoMirrored.Rounded.Help,
        iconTint = colors.sky,
        onClick = onOpenHelp,
    )
    SettingsNavRow(
        title = stringResource(R.string.settings_about),
        icon = Icons.Rounded.Info,
        iconTint = colors.primary,
        onClick = onOpenAbout,
    )
}
