package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.valvonor.memorycard.core.designsystem.AppHaptics
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.components.WarmCard

/**
 * Wraps the paste section in a full-width card. The card spaces its children by ValvonorSpacing.s, so
 * the section itself adds no outer gaps.
 */
private class ImportPasteItem(
    private val viewModel: ImportViewModel,
    private val state: State<ImportUiState>,
    private val haptics: AppHaptics,
    private val colors: ValvonorColors,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        WarmCard(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s)) {
            ImportPasteSection(viewModel, state, haptics, colors)
        }
    }
}
