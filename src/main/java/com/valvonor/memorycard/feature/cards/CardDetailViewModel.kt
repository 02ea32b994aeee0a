/*
 * Holds the screen state for viewing, editing and deleting one card, keyed by an entry id read
 * from saved state. Loading starts at construction. enterEdit copies the loaded detail into a
 * draft, the update methods change only that draft, and save or discardEdit clear it. save and
 * deleteCard share one job slot, so while one is running, calls to either are ignored.
 */
package com.valvonor.memorycard.feature.cards

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.data.MemoryCardRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CardDetailViewModel @Inject constructor(
    private val repository: MemoryCardRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private val entryId: String = savedStateHandle.get<String>(ARG_ENTRY_ID) ?: ""

    private val _ui = MutableStateFlow(CardDetailUiState())
    internal val ui: StateFlow<CardDetailUiState> = _ui.asStateFlow()

    private var actionJob: Job? = null

    init {
        viewModelScope.launch {
            val detail = repository.loadCard(entryId)
            _ui.update { it.copy(isLoading = false, detail = detail) }
        }
    }

    fun enterEdit() {
        // Editing can't begin until the initial load has set detail.
        val detail = _ui.value.detail ?: return
        // The same snapshot becomes both draft and originalDraft, so editing starts with the two
        // equal.
        val snapshot = detail.toDraft()
        _ui.update {
            it.copy(
                isEditing = true,
                draft = snapshot,
                originalDraft = snapshot,
                showDiscardDialog = false,
            )
        }
    }

    fun cancelEdit() {
        // When isDirty is true, the discard dialog is shown instead of leaving edit mode.
        if (_ui.value.isDirty) {
            _ui.update { it.copy(showDiscardDialog = true) }
        } else {
            discardEdit()
        }
    }

    fun discardEdit() {
        _ui.update {
            it.copy(
                isEditing = false,
                draft = null,
                originalDraft = null,
                showDiscardDialog = false,
            )
        }
    }

    fun dismissDiscardDialog() {
        _ui.update { it.copy(showDiscardDialog = false) }
    }

    /**
     * When no draft exists, the state is left unchanged, so field updates outside edit mode are
     * ignored.
     */
    private fun updateDraft(block: (CardDetailDraft) -> CardDetailDraft) {
        _ui.update { state ->
            state.draft?.let { draft ->
                state.copy(draft = block(draft))
            } ?: state
        }
    }

    fun updateText(v: String) = updateDraft { it.copy(text = v) }

    fun updateQuizPrompt(v: String) = updateDraft { it.copy(quizPrompt = v) }

    fun setInReview(v: Boolean) = updateDraft { it.copy(inReview = v) }

    /**
     * New photos get a null id.
     */
    fun addMainPhoto(bytes: ByteArray) = updateDraft {
        it.copy(mainPhotos = it.mainPhotos + CardDraftPhoto(id = null, bytes = bytes))
    }

    /**
     * Keeps every photo whose position differs from index, so an out-of-range index removes
     * nothing; removing index 1 from three photos leaves the old 0 and 2.
     */
    fun removeMainPhoto(index: Int) = updateDraft {
        it.copy(mainPhotos = it.mainPhotos.filterIndexed { i, _ -> i != index })
    }

    fun addQuizPhoto(bytes: ByteArray) = updateDraft {
        it.copy(quizPhotos = it.quizPhotos + CardDraftPhoto(id = null, bytes = bytes))
    }

    fun removeQuizPhoto(index: Int) = updateDraft {
        it.copy(quizPhotos = it.quizPhotos.filterIndexed { i, _ -> i != index })
    }

    fun save() {
        // The draft is captured here, so edits made while this save runs are dropped when the
        // state resets.
        val draft = _ui.value.draft ?: return
        if (actionJob?.isActive == true) return
        actionJob = viewModelScope.launch {
            repository.saveCard(draft.toEdit(entryId))
            // Reloading after the write makes detail show what the repository stored.
            val refreshed = repository.loadCard(entryId)
            _ui.update {
                it.copy(
                    detail = refreshed,
                    isEditing = false,
                    draft = null,
                    originalDraft = null,
                    showDiscardDialog = false,
                )
            }
        }
    }

    fun requestDelete() {
        _ui.update { it.copy(showDeleteDialog = true) }
    }

    fun dismissDeleteDialog() {
        _ui.update { it.copy(showDeleteDialog = false) }
    }

    fun deleteCard(onDeleted: () -> Unit) {
        if (actionJob?.isActive == true) return
        actionJob = viewModelScope.launch {
            repository.softDeleteCard(entryId)
            _ui.update { it.copy(showDeleteDialog = false, isDeleted = true) }
            // Runs inside the coroutine, only after the soft delete and the state update finish.
            onDeleted()
        }
    }

    companion object {
        const val ARG_ENTRY_ID = "entryId"
    }
}
