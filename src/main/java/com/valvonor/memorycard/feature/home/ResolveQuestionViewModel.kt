/*
 * Keeps the state of a form for answering one question. It reads the entry id from saved state,
 * loads that question once when created, and folds each user edit into one state flow. submit
 * sends the trimmed answer, the review flag and the photos to the repository, then hands the XP
 * and the first new badge to a callback.
 */
package com.valvonor.memorycard.feature.home

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.data.HomeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ResolveQuestionViewModel @Inject constructor(
    private val home: HomeRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    companion object { const val ARG_ENTRY_ID = "entryId" }

    private val entryId: String = savedStateHandle.get<String>(ARG_ENTRY_ID) ?: ""

    private val _ui = MutableStateFlow(ResolveUiState())
    val ui: StateFlow<ResolveUiState> = _ui.asStateFlow()

    init {
        viewModelScope.launch {
            // A null result still clears loading, and leaves the question text and photos empty.
            val q = home.loadQuestion(entryId)
            _ui.update {
                it.copy(
                    loading = false,
                    questionText = q?.text.orEmpty(),
                    questionPhotos = q?.photos.orEmpty(),
                )
            }
        }
    }

    fun onAnswerChange(v: String) = _ui.update { it.copy(answer = v) }
    fun onToggleReview(v: Boolean) = _ui.update { it.copy(addToReview = v) }

    fun onAddPhoto(bytes: ByteArray) = _ui.update { it.copy(answerPhotos = it.answerPhotos + bytes) }

    fun onRemovePhoto(idx: Int) = _ui.update {
        // An index outside the list leaves the state untouched; with two photos, index 2 is
        // ignored.
        if (idx in 0 until it.answerPhotos.size) {
            it.copy(answerPhotos = it.answerPhotos.toMutableList().apply { removeAt(idx) })
        } else it
    }

    /** onDone 回传本次解答获得的 XP 与新解锁的第一个徽章（无则 null） */
    fun submit(onDone: (Int?, String?) -> Unit) {
        val s = ui.value
        // Blank answers and a submit already in flight are dropped before any work starts.
        if (!s.canSubmit || s.submitting) return
        _ui.update { it.copy(submitting = true) }
        viewModelScope.launch {
            val outcome = home.resolveQuestion(entryId, s.answer.trim(), s.addToReview, s.answerPhotos)
            // A null outcome gives null for both the XP and the badge; otherwise the label is the
            // emoji and the name joined by a space.
            val badge = outcome?.newlyUnlockedBadges?.firstOrNull()?.let { "${it.emoji} ${it.name}" }
            onDone(outcome?.xpGained, badge)
        }
    }
}
