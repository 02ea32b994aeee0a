/*
 * Renders the import screen's paste card: a header row whose button opens the system file picker,
 * then a text field, an error line and option switches. Each edit or toggle is sent to
 * ImportViewModel, and the composables read values back from the passed ImportUiState, so they
 * show what the view model has applied. ImportFileItem is an operator invoke on LazyItemScope, so
 * a lazy list can compose it as one item.
 */
package com.valvonor.memorycard.feature.importcards

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.designsystem.AppHaptics
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.components.WarmCard

internal class ImportFileItem(
    private val viewModel: ImportViewModel,
    private val haptics: AppHaptics,
    private val filePicker: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val colors: ValvonorColors,
    private val state: State<ImportUiState>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        WarmCard(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s)) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SectionLabel(stringResource(R.string.import_paste_markdown))
                // Any text type is accepted, and octet-stream is also allowed so files the system
                // labels as generic binary can still be picked.
                TextButton(
                    onClick = {
                        // 用户主动选文件 → 清掉上一次失败提示
                        viewModel.onFileError("")
                        val mimeTypes = arrayOf("text/*", "application/octet-stream")
                        filePicker.launch(mimeTypes)
                    },
                ) { Text(stringResource(R.string.import_from_file), color = colors.primary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold) }
            }
            // The section's children go straight into the card's column, so the field, error and
            // switch rows are each spaced by ValvonorSpacing.s.
            ImportPasteSection(viewModel, state, haptics, colors)
        }
    }
}

/** 粘贴区：编辑框、读文件失败提示与导入选项（加入复习、正反两面）。 */
@Composable
internal fun ImportPasteSection(
    viewModel: ImportViewModel,
    state: State<ImportUiState>,
    haptics: AppHaptics,
    colors: ValvonorColors,
) {
    // The field shows rawText from state, so a keystroke sent to onTextChange appears only after
    // the view model updates rawText.
    OutlinedTextField(
        value = state.value.rawText,
        onValueChange = viewModel::onTextChange,
        modifier = Modifier.fillMaxWidth(),
        placeholder = importPasteHint,
        minLines = 8,
    )
    // An empty string counts as no error, which is how onFileError("") from the picker button
    // hides the message.
    state.value.fileError?.takeIf { error -> error.isNotEmpty() }?.let { error ->
        Text(error, color = colors.berry, fontSize = 12.sp)
    }
    // Feedback follows the new value: checked true plays TOGGLE_ON, false plays TOGGLE_OFF, before
    // the view model is told.
    SwitchRow(stringResource(R.string.import_add_to_review), state.value.addToReview, { checked ->
        haptics.play(if (checked) HapticEvent.TOGGLE_ON else HapticEvent.TOGGLE_OFF)
        viewModel.setAddToReview(checked)
    })
    // With a doubleCount of 0 this switch is not composed, and nothing here resets reversible.
    if (state.value.doubleCount > 0) {
        SwitchRow(
            stringResource(R.string.import_reversible_title),
            state.value.reversible,
            { checked ->
                haptics.play(if (checked) HapticEvent.TOGGLE_ON else HapticEvent.TOGGLE_OFF)
                viewModel.setReversible(checked)
            },
            stringResource(R.string.import_reversible_desc),
        )
    }
}
