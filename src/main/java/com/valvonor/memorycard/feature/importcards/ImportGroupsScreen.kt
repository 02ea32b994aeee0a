/*
 * Shows the import groups as a screen driven by the view model's UI state, with a top bar whose
 * title, back action and merge button change in selection mode. The list itself is drawn by
 * ImportGroupsScreenBody, which gets the collected state, the view model and the mutable holders
 * for the rename, clear and lapse dialogs. The dialogs are drawn after the Scaffold and appear
 * whenever their holder is set. Each confirm button calls the matching view model method and then
 * resets its holder to close the dialog. groupsItemAnimation supplies the insert, move and remove
 * animation for list items.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.algorithm.EntitlementNoticeSource
import com.valvonor.memorycard.core.data.ImportGroupRow
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.Motion
import com.valvonor.memorycard.core.designsystem.MotionToken
import com.valvonor.memorycard.core.designsystem.PageTopBar
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.components.EntitlementLapseDialog
import com.valvonor.memorycard.core.designsystem.rememberReduceMotion

/**
 * 导入组页：按科目列出导入组，每组可自由练习、重命名（点行）或清空；长按进入多选，选两组以上可合并。
 */
@Composable
fun ImportGroupsScreen(
    onBack: () -> Unit,
    onSelfStudy: (String) -> Unit,
    model: ImportGroupsViewModel = hiltViewModel(),
) {
    // Theme colors are read once here and passed down, so the body and every dialog use the same
    // palette.
    val colors = ValvonorTheme.colors
    // The State object goes to the body as is, while this function reads one snapshot into ui, so
    // this function recomposes on every UI state change.
    val state = model.ui.collectAsStateWithLifecycle()
    val ui = state.value
    val haptics = LocalAppHaptics.current
    // The reduce-motion setting is read once here and forwarded to the body rather than looked up
    // again per item.
    val reduceMotion = rememberReduceMotion()
    // The list state is remembered at screen level and passed to the body, so the scroll position
    // is owned here.
    val listState = rememberLazyListState()
    // Row actions write these; the dialogs below read them.
    val lapseDialog = remember { mutableStateOf(false) }
    // A non-null row opens the clear dialog for that row, and setting it back to null closes the
    // dialog.
    val clearing = remember { mutableStateOf<ImportGroupRow?>(null) }
    // Holds the rename field's text. Only the dialog's text field writes it in this function.
    val renameText = remember { mutableStateOf("") }
    // A non-null row opens the rename dialog and supplies the sessionId that the save action
    // passes to the view model.
    val renaming = remember { mutableStateOf<ImportGroupRow?>(null) }
    // merging and mergeName are plain delegated variables because only this function uses them;
    // they are not handed to the body.
    var merging by remember { mutableStateOf(false) }
    var mergeName by remember { mutableStateOf("") }

    // While selecting, back leaves selection mode instead of the screen.
    BackHandler(enabled = ui.selecting) { model.exitSelection() }

    Scaffold(
        topBar = {
            PageTopBar(
                title = if (ui.selecting) {
                    // In selection mode the title shows how many ids are selected, so with three
                    // groups picked the string is formatted with 3.
                    stringResource(R.string.import_groups_selected_count, ui.selectedIds.size)
                } else {
                    stringResource(R.string.import_groups_title)
                },
                onBack = { if (ui.selecting) model.exitSelection() else onBack() },
                backLabel = stringResource(if (ui.selecting) R.string.common_cancel else R.string.common_back),
                actions = {
                    // First tap enters selection; once two groups are picked it asks to merge them.
                    if (ui.groups.size >= 2) {
                        // The button appears only when there are at least two groups. Outside
                        // selection mode it is always enabled; inside, ui.canMerge decides.
                        TextButton(
                            onClick = {
                                if (!ui.selecting) {
                                    model.enterSelection()
                                } else {
                                    // The name is seeded from ui.defaultMergeName() each time the
                                    // dialog opens, so text typed during an earlier, dismissed
                                    // attempt is replaced.
                                    mergeName = ui.defaultMergeName()
                                    merging = true
                                }
                            },
                            enabled = !ui.selecting || ui.canMerge,
                        ) { Text(stringResource(R.string.import_action_merge)) }
                    }
                },
            )
        },
        containerColor = colors.bg,
    ) { padding ->
        ImportGroupsScreenBody(
            padding = padding,
            listState = listState,
            state = state,
            reduceMotion = reduceMotion,
            colors = colors,
            groups = ui.groups,
            onSelfStudy = onSelfStudy,
            haptics = haptics,
            viewModel = model,
            lapseDialog = lapseDialog,
            clearing = clearing,
            renameText = renameText,
            renaming = renaming,
        )
    }

    // Saving passes the captured row's sessionId and the current text. Saving and cancelling both
    // clear renaming, and a blank entry such as spaces keeps Save disabled.
    renaming.value?.let { row ->
        AlertDialog(
            onDismissRequest = { renaming.value = null },
            title = { Text(stringResource(R.string.import_rename_title), color = colors.ink) },
            text = {
                OutlinedTextField(
                    value = renameText.value,
                    onValueChange = { renameText.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                )
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        model.rename(row.sessionId, renameText.value)
                        renaming.value = null
                    },
                    enabled = renameText.value.isNotBlank(),
                ) { Text(stringResource(R.string.common_save), color = colors.primary) }
            },
            dismissButton = {
                TextButton(onClick = { renaming.value = null }) { Text(stringResource(R.string.common_cancel), color = colors.inkSoft) }
            },
            containerColor = colors.card,
        )
    }
    // Confirming plays the destructive haptic before calling model.clear, then sets clearing to
    // null so the dialog closes.
    clearing.value?.let { row ->
        AlertDialog(
            onDismissRequest = { clearing.value = null },
            title = { Text(stringResource(R.string.import_clear_confirm_title), color = colors.ink) },
            text = { Text(stringResource(R.string.import_clear_confirm_body), color = colors.inkSoft) },
            confirmButton = {
                TextButton(
                    onClick = {
                        haptics.play(HapticEvent.ACTION_DESTRUCTIVE)
                        model.clear(row.sessionId)
                        clearing.value = null
                    },
                ) { Text(stringResource(R.string.import_action_clear), color = colors.berry) }
            },
            dismissButton = {
                TextButton(onClick = { clearing.value = null }) { Text(stringResource(R.string.common_cancel), color = colors.inkSoft) }
            },
            containerColor = colors.card,
        )
    }
    if (merging) {
        // model.merge receives only the name, so which groups are merged comes from the selection
        // the view model itself holds.
        AlertDialog(
            onDismissRequest = { merging = false },
            title = { Text(stringResource(R.string.import_merge_confirm_title), color = colors.ink) },
            text = {
                Column {
                    Text(stringResource(R.string.import_merge_confirm_body), color = colors.inkSoft)
                    // The name field edits mergeName directly; Merge stays disabled while the name
                    // is blank.
                    OutlinedTextField(
                        value = mergeName,
                        onValueChange = { mergeName = it },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                    )
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        haptics.play(HapticEvent.ACTION_CONFIRMED)
                        model.merge(mergeName)
                        merging = false
                    },
                    enabled = mergeName.isNotBlank(),
                ) { Text(stringResource(R.string.import_action_merge), color = colors.primary) }
            },
            dismissButton = {
                TextButton(onClick = { merging = false }) { Text(stringResource(R.string.common_cancel), color = colors.inkSoft) }
            },
            containerColor = colors.card,
        )
    }
    // Shown while lapseDialog is true, always with the BETA notice source; dismissing resets the
    // flag to false.
    if (lapseDialog.value) {
        EntitlementLapseDialog(EntitlementNoticeSource.BETA, onDismiss = { lapseDialog.value = false })
    }
}

/**
 * This is an extension on LazyItemScope because animateItem is only available inside a lazy list
 * item. Fade in and fade out use the STANDARD token and placement uses GENTLE, and each spec is
 * built with reduceMotion so Motion picks the reduced-motion variant.
 */
internal fun LazyItemScope.groupsItemAnimation(reduceMotion: Boolean): Modifier =
    Modifier.animateItem(
        fadeInSpec = Motion.floatSpec(MotionToken.STANDARD, reduceMotion),
        placementSpec = Motion.offsetSpec(MotionToken.GENTLE, reduceMotion),
        fadeOutSpec = Motion.floatSpec(MotionToken.STANDARD, reduceMotion),
    )
