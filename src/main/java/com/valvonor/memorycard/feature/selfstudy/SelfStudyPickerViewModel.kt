/*
 * Loads the picker rows once from the repository, publishes them as a read-only UI state flow, and
 * saves each picked scope to prefs. The state starts as LOADING. It moves to EMPTY when the
 * repository returns no all row, and otherwise to READY with every list filled in.
 */
package com.valvonor.memorycard.feature.selfstudy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valvonor.memorycard.core.algorithm.SelfStudyScope
import com.valvonor.memorycard.core.data.SelfStudyPrefs
import com.valvonor.memorycard.core.data.SelfStudyRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SelfStudyPickerViewModel @Inject constructor(
    private val repository: SelfStudyRepository,
    private val prefs: SelfStudyPrefs,
) : ViewModel() {

    private val _ui = MutableStateFlow(SelfStudyPickerUiState())
    val ui: StateFlow<SelfStudyPickerUiState> = _ui.asStateFlow()

    /**
     * Set by the first start call, so later calls return without loading again. It is never reset.
     */
    private var started = false

    fun start() {
        if (started) return
        started = true
        viewModelScope.launch {
            val rows = repository.loadPickerRows()
            // A missing all row alone decides EMPTY. The other lists are dropped in that case.
            if (rows.all == null) {
                _ui.value = SelfStudyPickerUiState(phase = SelfStudyPickerPhase.EMPTY)
            } else {
                _ui.value =
                    SelfStudyPickerUiState(
                        phase = SelfStudyPickerPhase.READY,
                        lastScope = rows.lastScope,
                        importGroups = rows.importGroups,
                        subjects = rows.subjects,
                        all = rows.all,
                    )
            }
        }
    }

    fun onRowPicked(scope: SelfStudyScope) {
        // Stores the scope's storageKey asynchronously, and the caller does not wait for the
        // write.
        viewModelScope.launch { prefs.setLastScope(scope.storageKey()) }
    }
}
