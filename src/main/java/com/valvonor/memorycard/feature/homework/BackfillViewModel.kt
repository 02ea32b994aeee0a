/*
 * Drives a screen for logging a past study session: it loads the non-archived subjects and the
 * avatar style once, then lets the UI edit a list of reflection drafts, pick a subject and
 * minutes, and save. Every edit is an atomic update of one immutable state flow, so the UI always
 * sees whole snapshots. Saving hands the drafts to the manual entry repository and stores the
 * returned outcome as a reward. Acknowledging the reward emits a close event, while leaving a
 * dirty state first shows a discard dialog.
 */
package com.valvonor.memorycard.feature.homework

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.data.ManualEntryRepository
import com.valvonor.memorycard.core.data.SubjectInfo
import com.valvonor.memorycard.core.data.SubjectRepository
import com.valvonor.memorycard.core.model.EntryKind
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Holds the backfill screen's state. */
@HiltViewModel
class BackfillViewModel @Inject constructor(
    private val manual: ManualEntryRepository,
    private val subjects: SubjectRepository,
) : ViewModel() {

    // Starts with one empty reflection draft.
    private val _ui = MutableStateFlow(BackfillUiState(drafts = listOf(ReflectionDraftUi(id = newId()))))
    val ui: StateFlow<BackfillUiState> = _ui.asStateFlow()

    /** One-shot screen-close event
     * — conflated so a request before a collector attaches is not lost. */
    private val _close = Channel<Unit>(Channel.CONFLATED)
    val close: Flow<Unit> = _close.receiveAsFlow()

    /**
     * Tracks the running save so that repeated save taps while it runs are ignored.
     */
    private var saveJob: Job? = null

    init {
        // Until this finishes, subjects and avatar keep their BackfillUiState defaults; first()
        // takes one emission, so later subject changes do not reach this screen.
        viewModelScope.launch {
            // Non-archived subjects in display order, read once.
            val subjectInfos = subjects.observeAll().first()
                .filter { !it.isArchived }
                .sortedBy { it.order }
                .map { SubjectInfo(it.id, it.name, it.colorKey, it.iconEmoji) }
            val avatar = manual.loadAvatarStyle()
            _ui.update { it.copy(subjects = subjectInfos, avatarStyle = avatar) }
        }
    }

    fun selectSubject(id: String?) = _ui.update { it.copy(selectedSubjectId = id) }
    /**
     * Clamps to 1..180 minutes, so 0 becomes 1 and 240 becomes 180.
     */
    fun setMinutes(m: Int) = _ui.update { it.copy(minutes = m.coerceIn(1, 180)) }

    fun addEntry() {
        val new = ReflectionDraftUi(id = newId())
        // The new card takes focus.
        _ui.update { it.copy(drafts = it.drafts + new, focusedEntryId = new.id) }
    }

    fun removeEntry(id: String) {
        _ui.update { state ->
            val next = state.drafts.filterNot { it.id == id }
            state.copy(
                drafts = next,
                // Removing the focused card moves focus to the last remaining one.
                focusedEntryId = when {
                    // A different focused card keeps focus; removing the only card leaves an empty
                    // list and null focus.
                    state.focusedEntryId != id -> state.focusedEntryId
                    else -> next.lastOrNull()?.id
                },
            )
        }
    }

    fun focusEntry(id: String) = _ui.update { it.copy(focusedEntryId = id) }

    /** Replaces the draft with the given id by the result of [f]. */
    private fun mapDraft(id: String, f: (ReflectionDraftUi) -> ReflectionDraftUi) {
        // update may rerun this lambda if the state changes concurrently, so f should have no side
        // effects; an unknown id leaves the list unchanged.
        _ui.update { state ->
            state.copy(drafts = state.drafts.map { if (it.id == id) f(it) else it })
        }
    }

    fun updateText(id: String, t: String) = mapDraft(id) { it.copy(text = t) }
    fun setKind(id: String, k: EntryKind) = mapDraft(id) { it.copy(kind = k) }
    fun toggleInReview(id: String, on: Boolean) = mapDraft(id) { it.copy(inReview = on) }
    fun updateQuizPrompt(id: String, t: String) = mapDraft(id) { it.copy(quizPrompt = t) }
    fun toggleQuizPromptExpanded(id: String) =
        mapDraft(id) { it.copy(quizPromptExpanded = !it.quizPromptExpanded) }

    fun addPhoto(id: String, isQuiz: Boolean, bytes: ByteArray) =
        mapDraft(id) {
            // Appends the bytes as one new element of either the quiz-prompt photo list or the
            // main photo list.
            if (isQuiz) it.copy(quizPromptPhotos = it.quizPromptPhotos + bytes)
            else it.copy(photos = it.photos + bytes)
        }

    fun removePhoto(id: String, isQuiz: Boolean, index: Int) =
        mapDraft(id) {
            // Removing index 1 of three photos keeps the first and third; an out-of-range index
            // removes nothing.
            if (isQuiz) it.copy(quizPromptPhotos = it.quizPromptPhotos.filterIndexed { i, _ -> i != index })
            else it.copy(photos = it.photos.filterIndexed { i, _ -> i != index })
        }

    /** Saves the backfilled session for the selected subject; does nothing without one. */
    fun save() {
        // The state is read before launching, so edits made while saving are not part of this
        // save.
        val snapshot = _ui.value
        val subjectId = snapshot.selectedSubjectId ?: return
        if (saveJob?.isActive == true) return
        saveJob = viewModelScope.launch {
            val result = manual.makeBackfill(
                subjectId,
                snapshot.minutes,
                snapshot.drafts.map { it.toReflectionDraft() },
            )
            // Only the reward is shown here; the screen closes later through dismissReward.
            _ui.update { it.copy(reward = result.outcome) }
        }
    }

    /** Reward acknowledged — close the screen. */
    fun dismissReward() {
        // A conflated channel accepts this without suspending, and repeated sends collapse into
        // one pending event.
        _close.trySend(Unit)
    }

    /** Closes right away when nothing was changed, otherwise asks to discard first. */
    fun requestClose(onClose: () -> Unit) {
        // This path calls onClose directly and does not use the close channel.
        if (!_ui.value.isDirty) { onClose(); return }
        _ui.update { it.copy(showDiscardDialog = true) }
    }

    fun dismissDiscardDialog() = _ui.update { it.copy(showDiscardDialog = false) }

    /**
     * Random UUIDs keep card ids distinct, so removing or editing by id touches only one card.
     */
    private fun newId(): String = UUID.randomUUID().toString()
}
