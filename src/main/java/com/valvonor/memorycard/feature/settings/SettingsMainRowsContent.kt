package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.MenuBook
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.FolderOpen
import androidx.compose.material.icons.rounded.Layers
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.valvonor.memorycard.core.designsystem.ValvonorColors

// Card body with the navigation rows and the backup rows of the settings screen.
internal fun SettingsMainRowsContent(
    colors: ValvonorColors,
    onOpenMemoryCards: () -> Unit,
    onOpenSubjects: () -> Unit,
    onOpenRecycleBin: () -> Unit,
    onOpenImportGroups: () -> Unit,
    onImported: () -> Unit,
): @Composable ColumnScope.() -> Unit = {
    SettingsNavRow(
        title = stringResource(R.string.settings_memory_cards),
        icon = Icons.Rounded.Layers,
        iconTint = colors.primary,
        onClick = onOpenMemoryCards,
    )
    SettingsNavRow(
        title = stringResource(R.string.settings_manage_subjects),
        icon = Icons.AutoMirrored.Rounded.MenuBook,
        iconTint = colors.grass,
        onClick = onOpenSubjects,
    )
    SettingsNavRow(
        title = stringResource(R.string.settings_recycle_bin),
        icon = Icons.Rounded.Delete,
        iconTint = colors.berry,
        onClick = onOpenRecycleBin,
    )
    SettingsNavRow(
        title = stringResource(R.string.settings_import_groups),
        icon = Icons.Rounded.FolderOpen,
        iconTint = colors.grape,
        onClick = onOpenImportGroups,
    )
    BackupRows(onImported = onImported)
}
