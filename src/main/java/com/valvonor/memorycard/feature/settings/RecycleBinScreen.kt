/*
 * Lists soft-deleted records from RecycleBinViewModel's ui.rows and lets the user restore them,
 * purge single rows or empty the whole bin. Restore calls the view model directly. Both permanent
 * actions first go through local state: confirmEmpty for the whole bin and confirmPurge holding
 * the row awaiting deletion. The confirmation dialogs are drawn after the scaffold. Each one
 * clears its own state on confirm, cancel or outside dismiss, and only its confirm button reaches
 * the view model.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.scrollEdgeFade
import com.valvonor.memorycard.core.designsystem.components.WarmCard

private val recycleBinCancelButton: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.common_cancel))
}
private val recycleBinCancelButtonAlt: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.common_cancel))
}
private val recycleBinRestoreButton: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.common_restore))
}

/**
 * 回收站：陈列软删的记录，每条提供「恢复」与「彻底删除」。内容为空时居中给一句说明。
 * 「清空回收站」与单条「彻底删除」都不可撤销，故都弹确认、配爆红确认键。
 */
@Composable
fun RecycleBinScreen(
    onBack: () -> Unit,
    viewModel: RecycleBinViewModel = hiltViewModel(),
) {
    val colors = ValvonorTheme.colors
    // The list and the empty-state check both read this one collected snapshot.
    val uiState by viewModel.ui.collectAsStateWithLifecycle()
    var confirmEmpty by remember { mutableStateOf(false) }
    // Holds the row awaiting permanent deletion; null means no dialog, and the row's title is
    // inserted into the dialog body.
    var confirmPurge by remember { mutableStateOf<BinRow?>(null) }
    val haptics = LocalAppHaptics.current

    // Title and onBack are passed positionally, in SettingsSubScaffold's parameter order.
    SettingsSubScaffold(stringResource(R.string.settings_recycle_bin), onBack) { padding ->
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .scrollEdgeFade(scrollState)
                .verticalScroll(scrollState)
                .padding(ValvonorSpacing.l),
            verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.m),
        ) {
            // With no rows only the centered message is shown, and the empty-bin action is not
            // composed, so it cannot be reached.
            if (uiState.rows.isEmpty()) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(top = ValvonorSpacing.xxl * 2),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
                ) {
                    Icon(
                        imageVector = Icons.Outlined.DeleteOutline,
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = colors.inkSoft,
                    )
                    Text(
                        text = stringResource(R.string.recycle_bin_empty_title),
                        style = MaterialTheme.typography.titleMedium,
                        color = colors.ink,
                    )
                    Text(
                        text = stringResource(R.string.recycle_bin_empty_body),
                        style = MaterialTheme.typography.bodyMedium,
                        color = colors.inkSoft,
                        textAlign = TextAlign.Center,
                    )
                }
            } else {
                // The retention hint takes the remaining width through weight, which keeps the
                // empty action at the row's end.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.recycle_bin_retention_hint),
                        style = MaterialTheme.typography.bodySmall,
                        color = colors.inkSoft,
                        modifier = Modifier.weight(1f),
                    )
                    // Only raises the confirmation; nothing is emptied until the dialog's confirm
                    // button is pressed.
                    TextButton(onClick = { confirmEmpty = true }) {
                        Text(stringResource(R.string.recycle_bin_empty_action), color = colors.berry)
                    }
                }

                // 列表输出：无分节、无分割线，靠上下 padding 撑开。
                WarmCard {
                    // Restore goes straight to the view model without a dialog. Delete only stores
                    // the row in confirmPurge. The purge dialog then plays ACTION_DESTRUCTIVE,
                    // calls purge with that captured row and clears the state.
                    uiState.rows.forEach { row ->
                        BinRowView(
                            row = row,
                            onRestore = { viewModel.restore(row) },
                            onDelete = { confirmPurge = row },
                        )
                    }
                }
            }
        }
    }

    // 清空回收站：不可撤销，确认 + 爆红确认键。
    if (confirmEmpty) {
        // Confirm plays ACTION_DESTRUCTIVE, calls empty() and closes; cancel and outside taps only
        // close.
        AlertDialog(
            onDismissRequest = { confirmEmpty = false },
            title = { Text(stringResource(R.string.recycle_bin_empty_confirm_title), color = colors.ink) },
            text = { Text(stringResource(R.string.recycle_bin_empty_confirm_body), color = colors.inkSoft) },
            confirmButton = {
                TextButton(onClick = {
                    haptics.play(HapticEvent.ACTION_DESTRUCTIVE)
                    viewModel.empty()
                    confirmEmpty = false
                }) { Text(stringResource(R.string.recycle_bin_empty_action), color = colors.berry) }
            },
            dismissButton = {
                TextButton(onClick = { confirmEmpty = false }) { Text(stringResource(R.string.common_cancel)) }
            },
            containerColor = colors.card,
        )
    }
    // 彻底删除单条：不可撤销，确认 + 爆红确认键。
    confirmPurge?.let { row ->
        AlertDialog(
            onDismissRequest = { confirmPurge = null },
            title = { Text(stringResource(R.string.recycle_bin_purge_confirm_title), color = colors.ink) },
            text = {
                Text(stringResource(R.string.recycle_bin_purge_confirm_body, row.title), color = colors.inkSoft)
            },
            confirmButton = {
                TextButton(onClick = {
                    haptics.play(HapticEvent.ACTION_DESTRUCTIVE)
                    viewModel.purge(row)
                    confirmPurge = null
                }) { Text(stringResource(R.string.common_delete), color = colors.berry) }
            },
            dismissButton = {
                TextButton(onClick = { confirmPurge = null }) { Text(stringResource(R.string.common_cancel)) }
            },
            containerColor = colors.card,
        )
    }
}

/** 回收站单条：图标 + 标题 / 含剩余天数的副标题 + 恢复 + 删除。 */
@Composable
private fun BinRowView(row: BinRow, onRestore: () -> Unit, onDelete: () -> Unit) {
    val colors = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = ValvonorSpacing.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // row.icon is a string drawn as text in titleMedium, not an image vector.
        Text(text = row.icon, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.size(ValvonorSpacing.m))
        Column(modifier = Modifier.weight(1f)) {
            // The title is limited to one line, so long titles do not push the action buttons off
            // the row.
            Text(
                text = row.title,
                style = MaterialTheme.typography.bodyLarge,
                color = colors.ink,
                maxLines = 1,
            )
            // The subtitle resource receives row.subtitle and row.daysLeft as its two format
            // arguments.
            Text(
                text = stringResource(R.string.recycle_bin_row_subtitle, row.subtitle, row.daysLeft),
                style = MaterialTheme.typography.bodySmall,
                color = colors.inkSoft,
            )
        }
        // Restore plays ACTION_CONFIRMED before calling the callback.
        TextButton(onClick = {
            haptics.play(HapticEvent.ACTION_CONFIRMED)
            onRestore()
        }) { Text(stringResource(R.string.recycle_bin_restore)) }
        // Delete plays no haptic here; ACTION_DESTRUCTIVE is played only when the confirmation is
        // accepted.
        TextButton(onClick = onDelete) {
            Text(stringResource(R.string.common_delete), color = colors.berry)
        }
    }
}
