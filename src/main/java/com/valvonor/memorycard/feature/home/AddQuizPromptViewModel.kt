/*
 * Drives a one-card-at-a-time prompt editing flow over a deck loaded from the repository. start()
 * loads the deck into the ui state: an empty deck goes straight to SUMMARY, otherwise the draft is
 * seeded from card 0. Edits go through updateDraft. Save and skip both call advance, which moves
 * the index forward and reseeds the draft, or ends in SUMMARY with a null draft. actionJob keeps
 * saves from overlapping and blocks skipping while a save runs.
 */
package com.valvonor.memorycard.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.data.QuizPromptDeckSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** 逐张为卡片补提示词（可附照片）。 */
@HiltViewModel
class AddQuizPromptViewModel @Inject constructor(
    private val repository: QuizPromptDeckSource,
) : ViewModel() {
    private val _ui = MutableStateFlow(QuizPromptUiState())
    val ui: StateFlow<QuizPromptUiState> = _ui.asStateFlow()

    private var loadJob: Job? = null
    private var actionJob: Job? = null
    /**
     * Makes start() run once per ViewModel; later calls return without reloading.
     */
    private var started = false

    fun start() {
        if (started) return
        started = true
        loadJob?.cancel()
        actionJob?.cancel()
        // Resets to the default state while the deck loads.
        _ui.value = QuizPromptUiState()
        loadJob = viewModelScope.launch {
            val deck = repository.loadQuizPromptDeck()
            _ui.value = if (deck.isEmpty()) {
                QuizPromptUiState(phase = QuizPromptPhase.SUMMARY, deck = deck)
            } else {
                QuizPromptUiState(
                    phase = QuizPromptPhase.EDITING,
                    deck = deck,
                    index = 0,
                    draft = QuizPromptDraft(deck[0].id, deck[0].gainText),
                )
            }
        }
    }

    fun onPromptChange(v: String) = updateDraft { it.copy(prompt = v) }
    fun onAddPhoto(bytes: ByteArray) = updateDraft { it.copy(photos = it.photos + bytes) }
    /**
     * Drops the photo at that position; an out-of-range index leaves the list unchanged.
     */
    fun onRemovePhoto(index: Int) = updateDraft { it.copy(photos = it.photos.filterIndexed { i, _ -> i != index }) }

    fun onSave() {
        val draft = _ui.value.draft ?: return
        if (!draft.canSave) return

        // 上一次保存仍在进行时忽略
        if (actionJob?.isActive == true) return
        actionJob = viewModelScope.launch {
            // On failure the launch returns early, so the counts stay unchanged and the same card
            // stays open for another try; cancellation is rethrown so the coroutine still stops.
            val xp = try {
                repository.saveQuizPrompt(
                    draft.id,
                    draft.prompt.trim(),
                    draft.photos,
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return@launch
            }
            // Example: savedCount 2 and xpGained 30, with a save returning 10, become 3 and 40,
            // then the flow moves on.
            _ui.update { it.copy(savedCount = it.savedCount + 1, xpGained = it.xpGained + xp) }
            advance()
        }
    }

    fun onSkip() {
        if (_ui.value.draft == null) return
        if (actionJob?.isActive == true) return
        advance()
    }

    private fun updateDraft(block: (QuizPromptDraft) -> QuizPromptDraft) {
        _ui.update { state ->
            val draft = state.draft ?: return@update state
            state.copy(draft = block(draft))
        }
    }

    private fun advance() {
        val current = _ui.value
        val nextIndex = current.index + 1
        // Example: a deck of 3 at index 2 gives nextIndex 3, so the flow ends in SUMMARY.
        _ui.value = if (nextIndex >= current.deck.size) {
            current.copy(phase = QuizPromptPhase.SUMMARY, draft = null)
        } else {
            current.copy(
                index = nextIndex,
                draft = QuizPromptDraft(current.deck[nextIndex].id, current.deck[nextIndex].gainText),
            )
        }
    }
}
