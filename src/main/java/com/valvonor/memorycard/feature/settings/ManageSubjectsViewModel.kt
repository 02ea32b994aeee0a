/*
 * Turns the repository's subject stream into one UI state, with active and archived subjects in
 * separate lists, each sorted by order. The edit commands start repository writes in
 * viewModelScope and return at once, and their results show up only in a later emission of ui.
 * existingNames and usedColorKeys read the current ui snapshot synchronously.
 */
package com.valvonor.memorycard.feature.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.data.SubjectRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ManageSubjectsViewModel @Inject constructor(
    private val repo: SubjectRepository,
) : ViewModel() {

    /**
     * loaded stays false until the first emission. WhileSubscribed keeps the upstream alive 5 s
     * after the last collector leaves.
     */
    val ui: StateFlow<ManageSubjectsUiState> = repo.observeAll()
        .map { all ->
            ManageSubjectsUiState(
                active = all.filter { !it.isArchived }.sortedBy { it.order },
                archived = all.filter { it.isArchived }.sortedBy { it.order },
                loaded = true,
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ManageSubjectsUiState())

    /**
     * Nothing is returned and failures are not reported to the caller.
     */
    fun add(name: String, colorKey: String) {
        viewModelScope.launch { repo.createSubject(name, colorKey) }
    }

    fun rename(id: String, name: String, colorKey: String) {
        viewModelScope.launch { repo.updateSubject(id, name, colorKey) }
    }

    fun archive(id: String) {
        viewModelScope.launch { repo.setArchived(id, true) }
    }

    fun restore(id: String) {
        viewModelScope.launch { repo.setArchived(id, false) }
    }

    /**
     * Reads ui.value, so it returns an empty set before the first emission. Passing a subject's id
     * leaves that subject out, so a rename is not flagged as clashing with the subject's own name;
     * null keeps every subject.
     */
    fun existingNames(excludingId: String?): Set<String> =
        ui.value.let { state -> state.active + state.archived }
            .filter { it.id != excludingId }
            .map { it.name }
            .toSet()

    /**
     * Same snapshot rules as existingNames, and a key used by several subjects appears once.
     */
    fun usedColorKeys(excludingId: String?): Set<String> =
        ui.value.let { state -> state.active + state.archived }
            .filter { it.id != excludingId }
            .map { it.colorKey }
            .toSet()
}
