/*
 * Handles a tap on a group's self-study action. It checks the shared UI state at click time to
 * choose between opening the lapse dialog and starting a session.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.valvonor.memorycard.core.algorithm.SelfStudyScope
import com.valvonor.memorycard.core.data.ImportGroupRow

internal class SelfStudyClick(
    private val onSelfStudy: (String) -> Unit,
    private val group: ImportGroupRow,
    private val state: State<ImportGroupsUiState>,
    private val lapseDialog: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        // While self-study is locked, show the lapse dialog instead of starting a session.
        if (state.value.selfStudyLocked) {
            lapseDialog.value = true
        } else {
            // The session is named by the storage key of an import-group scope built from the
            // group's sessionId, and this key is passed to onSelfStudy as a string.
            onSelfStudy(SelfStudyScope.ImportGroup(group.sessionId).storageKey())
        }
    }
}
