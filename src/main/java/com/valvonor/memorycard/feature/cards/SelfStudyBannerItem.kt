/*
 * Draws the self-study banner row, with a label built from the current row count and a locked look
 * taken from the UI state. A click opens the lapse dialog when self-study is locked. Otherwise it
 * starts self-study by calling onSelfStudy with the string from viewModel.prepareSelfStudy(),
 * unless self-study navigation is already under way.
 */
package com.valvonor.memorycard.feature.cards

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Layers
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

internal class SelfStudyBannerItem(
    private val state: State<MemoryCardListUiState>,
    private val onSelfStudy: (String) -> Unit,
    private val viewModel: MemoryCardListViewModel,
    private val lapseDialog: MutableState<Boolean>,
    private val selfStudyNavigating: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        BannerRow(
            text = stringResource(R.string.memory_cards_self_study_row, state.value.rows.size),
            icon = Icons.Rounded.Layers,
            locked = state.value.selfStudyLocked,
            onClick = remember(state, onSelfStudy, viewModel) {
                {
                    // The lock is checked at click time, because the lambda reads state.value when
                    // it runs.
                    if (state.value.selfStudyLocked) {
                        lapseDialog.value = true
                    } else if (!selfStudyNavigating.value) {
                        // Setting the flag before navigating makes repeat taps do nothing while
                        // the flag stays true.
                        selfStudyNavigating.value = true
                        onSelfStudy(viewModel.prepareSelfStudy())
                    }
                }
            },
        )
    }
}
