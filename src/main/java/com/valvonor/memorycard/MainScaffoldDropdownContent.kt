package com.valvonor.memorycard

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController

/**
 * FAB 下拉菜单：开始学习（先选科目）、快速记录、导入卡片（仅会员可批量导入）、补录学习。
 */
@Composable
internal fun MainScaffoldDropdownContent(
    navController: NavHostController,
    model: ImportEntryViewModel,
    fabMenuOpen: MutableState<Boolean>,
    pickingSubject: MutableState<Boolean>,
) {
    // Each item closes the menu before it acts, so the menu is closed when its page returns.
    DropdownMenuItem(
        text = { Text(stringResource(R.string.main_fab_start_study)) },
        onClick = { fabMenuOpen.value = false; pickingSubject.value = true },
    )
    DropdownMenuItem(
        text = { Text(stringResource(R.string.main_fab_quicknote)) },
        onClick = { fabMenuOpen.value = false; navController.navigateOnce("quicknote") },
    )
    if (model.canBatchImport) {
        DropdownMenuItem(
            text = { Text(stringResource(R.string.main_fab_import)) },
            onClick = { fabMenuOpen.value = false; navController.navigateOnce("import") },
        )
    }
    DropdownMenuItem(
        text = { Text(stringResource(R.string.main_fab_backfill)) },
        onClick = { fabMenuOpen.value = false; navController.navigateOnce("backfill") },
    )
}
