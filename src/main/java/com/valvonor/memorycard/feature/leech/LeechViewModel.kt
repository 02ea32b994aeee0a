package com.valvonor.memorycard.feature.leech

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valvonor.memorycard.core.data.LeechRepository
import com.valvonor.memorycard.core.model.EntryKind

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 顽固卡整理 ViewModel：逐张载入草稿，保存或跳过后前进，卡组尽了进汇总。
 *
 * 同一时刻只允许一个保存/跳过在飞（actionJob）。
 */
@HiltViewModel
class LeechViewModel @Inject constructor(
    private val repository: LeechRepository,
) : ViewModel() {

    private val _ui = MutableStateFlow(LeechUiState())
    val ui: StateFlow<LeechUiState> = _ui.asStateFlow()

    private var loadJob: Job? = null
    private var actionJob: Job? = null

    /** 重置状态并加载顽固卡组；空卡组直接进汇总。 */
    fun start() {
        loadJob?.cancel()
        actionJob?.cancel()
        _ui.value = LeechUiState()
        loadJob = viewModelScope.launch {
            val deck = repository.loadLeechDeck()
            _ui.value = LeechUiState(
                phase = if (deck.isEmpty()) LeechPhase.SUMMARY else LeechPhase.EDITING,
                deck = deck,
                draft = deck.firstOrNull()?.toDraft(),
            )
        }
    }

    fun onTextChange(v: String) = updateDraft { it.copy(text = v) }

    fun onKindChange(v: EntryKind) = updateDraft { it.copy(kind = v) }

    fun onAnswerChange(v: String) = updateDraft { it.copy(answer = v) }

    fun onQuizPromptChange(v: String) = updateDraft { it.copy(quizPrompt = v) }

    fun onToggleQuizPrompt() = updateDraft { it.copy(quizPromptExpanded = !it.quizPromptExpanded) }

    fun onInReviewChange(v: Boolean) = updateDraft { it.copy(inReview = v) }

    /** 新选的照片没有 id，保存时作为新照片提交。[isQuestionSide] 为 true 时落在提问照片。 */
    fun onAddPhoto(isQuestionSide: Boolean, bytes: ByteArray) = updateDraft {
        val photo = DraftPhoto(null, bytes)
        if (isQuestionSide) it.copy(quizPhotos = it.quizPhotos + photo) else it.copy(photos = it.photos + photo)
    }

    fun onRemovePhoto(isQuestionSide: Boolean, index: Int) = updateDraft {
        if (isQuestionSide) it.copy(quizPhotos = it.quizPhotos.filterIndexed { i, _ -> i != index })
        else it.copy(photos = it.photos.filterIndexed { i, _ -> i != index })
    }

    /** 跳过当前卡：不保存草稿，只记一次跳过。 */
    fun onSkip() {
        val draft = _ui.value.draft ?: return
        if (actionJob?.isActive == true) return
        actionJob = viewModelScope.launch {
            repository.skipLeechCard(draft.id)
            advance(saved = false)
        }
    }

    /** 保存当前草稿（不可保存时忽略）并前进。 */
    fun onConfirm() {
        val draft = _ui.value.draft ?: return
        if (!draft.canSave || actionJob?.isActive == true) return
        actionJob = viewModelScope.launch {
            repository.saveLeechCard(draft.toEdit())
            advance(saved = true)
        }
    }

    private fun updateDraft(change: (LeechDraft) -> LeechDraft) = _ui.update { s ->
        if (s.phase == LeechPhase.EDITING && s.draft != null) s.copy(draft = change(s.draft)) else s
    }

    /** 还有卡 → 下一张的草稿；卡组尽了 → 汇总。 */
    private fun advance(saved: Boolean) = _ui.update { s ->
        val next = s.index + 1
        val savedCount = s.savedCount + if (saved) 1 else 0
        if (next < s.deck.size) {
            s.copy(index = next, draft = s.deck[next].toDraft(), savedCount = savedCount)
        } else {
            s.copy(phase = LeechPhase.SUMMARY, draft = null, savedCount = savedCount)
        }
    }
}
