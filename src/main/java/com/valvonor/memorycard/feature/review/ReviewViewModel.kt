/*
 * Drives a flashcard review screen with two flows. The first is a graded pass over the due deck,
 * shown in sub-batches. The second is ungraded self-study of the cards marked forgotten. The
 * graded pass keeps all its state in one immutable ReviewUiState held in a StateFlow and replaced
 * through update. Its repository calls run in viewModelScope, with only one action job active at a
 * time. start must run first; grading then moves through advance until the batch ends in SUMMARY,
 * where onAnotherRound or onStartPractice continue. Self-study keeps its knew/forgot lists and
 * leftover candidates in private fields and copies only their sizes into the state.
 */
package com.valvonor.memorycard.feature.review

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valvonor.memorycard.core.algorithm.ReviewBatch
import com.valvonor.memorycard.core.algorithm.SelfStudyRound
import com.valvonor.memorycard.core.data.ReviewRepository
import com.valvonor.memorycard.core.model.ReviewCard

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 复习页 ViewModel：抽卡流程 + 自学回合。
 *
 * 抽卡流程的所有状态（子批指针、计数、XP、撤销槽、遗忘列表）集中在一份
 * 不可变 [ReviewUiState] 里，经 CAS 原子更新。
 *
 * 同一时刻只允许一个评分/撤销/删除/保存提示在飞（actionJob）。
 */
@HiltViewModel
class ReviewViewModel @Inject constructor(
    private val repository: ReviewRepository,
) : ViewModel() {

    /**
     * The one source of screen state; every change builds a new copy, so observers never see a
     * half-applied step.
     */
    private val _ui = MutableStateFlow(ReviewUiState())
    val ui: StateFlow<ReviewUiState> = _ui.asStateFlow()

    /**
     * Kept so start can cancel an earlier load before it overwrites the freshly reset state.
     */
    private var loadJob: Job? = null
    /**
     * Checked with isActive before each grade, undo, delete or prompt save, so a second tap while
     * one is running is dropped, not queued.
     */
    private var actionJob: Job? = null

    /** 当前自学回合中记住 / 没记住的卡。 */
    private val practiceKnew = mutableListOf<ReviewCard>()
    /**
     * Changed only by the practice methods, never from coroutines; their sizes are copied into the
     * state after each change.
     */
    private val practiceForgot = mutableListOf<ReviewCard>()
    /** 尚未进入回合的候选卡（下一回合从这里取）。 */
    private var practiceRest: List<ReviewCard> = emptyList()

    // ── 抽卡流程 ──────────────────────────────────────────────────────────

    /** 重置全部流程状态并加载待复习卡堆。 */
    fun start() {
        // Both jobs are cancelled before the reset, so a grade still running cannot apply its
        // counters to the new session.
        loadJob?.cancel()
        actionJob?.cancel()
        _ui.value = ReviewUiState()
        // An empty due deck goes straight to SUMMARY; otherwise the first batch is sized from the
        // deck size and the daily target.
        loadJob = viewModelScope.launch {
            val target = repository.dailyReviewTarget()
            val due = repository.loadDueDeck()
            _ui.update {
                it.copy(
                    deck = due,
                    index = 0,
                    phase = if (due.isEmpty())
                        ReviewPhase.SUMMARY else ReviewPhase.REVIEWING,
                    batchCap = target,
                    batchLimit = ReviewBatch.firstBatchSize(due.size, target),
                )
            }
        }
    }

    /**
     * The card only flips while reviewing and when it has back text; any other state is returned
     * unchanged.
     */
    fun onFlip() = _ui.update { s ->
        if (s.phase == ReviewPhase.REVIEWING && s.current?.backText != null)
            s.copy(isFlipped = !s.isFlipped) else s
    }

    /**
     * Phase, card and job checks use one snapshot taken at tap time, so the grade goes to the card
     * that was on screen.
     */
    fun onGrade(knew: Boolean) {
        val s = _ui.value
        if (s.phase != ReviewPhase.REVIEWING) return
        val card = s.current ?: return
        if (actionJob?.isActive == true) return
        actionJob = viewModelScope.launch {
            val receipt = repository.gradeCard(card.id, knew)
            val g = receipt.result
            // Counters change only when the repository reports a grade. The undo snapshot holds
            // the values from before this grade, for example index 3 and reviewedCount 3 while the
            // count becomes 4. With no undo token the slot becomes null and undo is off.
            if (g.graded) _ui.update { u ->
                u.copy(
                    lastUndo = receipt.undoToken?.let {
                        UndoState(
                            token = it,
                            prevIndex = u.index,
                            prevReviewedCount = u.reviewedCount,
                            prevConqueredCount = u.conqueredCount,
                            prevSessionXp = u.sessionXp,
                        )
                    },
                    reviewedCount = u.reviewedCount + 1,
                    conqueredCount = u.conqueredCount + if (g.didCrossMastery) 1 else 0,
                    sessionXp = u.sessionXp + g.gainedXp,
                    forgotten = if (knew) u.forgotten else u.forgotten + card,
                )
            }
            // Runs even when the grade was not recorded, so the flow still moves past the card.
            advance()
        }
    }

    /** 撤销上一次评分：回滚到撤销快照，并把该卡移出遗忘列表。 */
    fun onUndo() {
        val s = _ui.value
        if (s.phase != ReviewPhase.REVIEWING) return
        val u = s.lastUndo ?: return
        if (actionJob?.isActive == true) return
        // 启动前解析被撤销卡片的 id，用于从遗忘列表移除。
        val landedId = _ui.value.deck.getOrNull(u.prevIndex)?.id
        actionJob = viewModelScope.launch {
            // The state is rolled back only after the repository undo returns; if that call
            // throws, the state stays as it was.
            repository.undoGrade(u.token)
            // Clearing lastUndo allows one undo step per grade.
            _ui.update { s2 ->
                s2.copy(
                    index = u.prevIndex,
                    isFlipped = false,
                    reviewedCount = u.prevReviewedCount,
                    conqueredCount = u.prevConqueredCount,
                    sessionXp = u.prevSessionXp,
                    lastUndo = null,
                    forgotten = if (landedId == null) s2.forgotten
                    else s2.forgotten.filterNot { it.id == landedId },
                )
            }
        }
    }

    /**
     * The deleted card stays in the deck list; advance only moves the index past it.
     */
    fun onDelete() {
        val s = _ui.value
        if (s.phase != ReviewPhase.REVIEWING) return
        val card = s.current ?: return
        if (actionJob?.isActive == true) return
        actionJob = viewModelScope.launch {
            repository.softDeleteCard(card.id)
            _ui.update { it.copy(lastUndo = null) } // 删卡不撤销评分，槽位作废
            advance()
        }
    }

    /** 打开「答题前看的提示」底表（仅复习阶段有效）。 */
    fun onOpenQuizPromptSheet() = _ui.update { s ->
        if (s.phase == ReviewPhase.REVIEWING && s.canAddQuizPrompt)
            // The draft is cleared each time the sheet opens, so old text never shows.
            s.copy(quizPromptSheetOpen = true, quizPromptDraft = "") else s
    }

    fun onQuizPromptDraftChange(v: String) =
        _ui.update { it.copy(quizPromptDraft = v) }

    fun onDismissQuizPromptSheet() =
        _ui.update { it.copy(quizPromptSheetOpen = false, quizPromptDraft = "") }

    /**
     * A draft that is blank after trimming is ignored and the sheet stays open.
     */
    fun onSaveQuizPrompt() {
        val s = _ui.value
        if (s.phase != ReviewPhase.REVIEWING || !s.canAddQuizPrompt) return
        val card = s.current ?: return
        val text = s.quizPromptDraft.trim()
        if (text.isEmpty()) return
        if (actionJob?.isActive == true) return
        actionJob = viewModelScope.launch {
            val result = try {
                repository.addQuizPromptInline(card.id, text)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return@launch
            }
            // A null result just closes the sheet. Otherwise the returned card replaces the one at
            // the current index and its XP is added.
            _ui.update { u ->
                if (result == null) u.copy(
                    quizPromptSheetOpen = false, quizPromptDraft = "",
                )
                else u.copy(
                    deck = u.deck.toMutableList()
                        .apply { set(u.index, result.card) },
                    sessionXp = u.sessionXp + result.gainedXp,
                    quizPromptSheetOpen = false,
                    quizPromptDraft = "",
                )
            }
        }
    }

    /** 评完卡：还有卡 → 下一张（子批内）；子批尽了 → 收局 + 汇总。 */
    private suspend fun advance() {
        val s = _ui.value
        // The bound is the batch limit, not the deck size. With limit 10 and index 9, nextIndex 10
        // ends the batch.
        val nextIndex = s.index + 1
        if (nextIndex < s.batchLimit) {
            _ui.update { it.copy(index = nextIndex, isFlipped = false) }
            return
        }
        // The session is finalized only if at least one grade was counted. The returned bonus is
        // then added to the XP shown in the summary.
        val bonusXp = if (s.reviewedCount > 0) repository.finalizeReview().bonusXp else 0
        _ui.update { it.copy(phase = ReviewPhase.SUMMARY, isFlipped = false, sessionXp = it.sessionXp + bonusXp) }
    }

    /** 汇总页「再来一轮」：还有剩余卡 → 进下一个子批；否则忽略。 */
    fun onAnotherRound() = _ui.update { s ->
        if (!s.hasMore || s.phase != ReviewPhase.SUMMARY) s else {
            // The next batch starts where the last one stopped, and a new limit is worked out from
            // the deck size and cap. The undo slot is dropped so an undo cannot reach into the
            // earlier batch.
            val nextStart = s.batchLimit
            val nextLimit = ReviewBatch.nextLimit(s.batchLimit, s.deck.size, s.batchCap)
            s.copy(
                phase = ReviewPhase.REVIEWING, index = nextStart,
                batchLimit = nextLimit,
                isFlipped = false, lastUndo = null)
        }
    }

    // ── 自学回合 ──────────────────────────────────────────────────────────

    /** 汇总页：把没记住的卡发成自学回合，发第一回合。 */
    fun onStartPractice() {
        val s = _ui.value
        // Needs the summary phase and at least one forgotten card; the deal splits them into this
        // round and the rest.
        if (s.phase != ReviewPhase.SUMMARY || s.forgotten.isEmpty()) return
        val deal = SelfStudyRound.deal(s.forgotten)
        practiceRest = deal.rest
        startPracticeRound(deal.round)
    }

    fun onPracticeFlip() = _ui.update { s ->
        if (s.phase == ReviewPhase.PRACTICE && s.practiceCurrent?.backText != null)
            s.copy(isFlipped = !s.isFlipped) else s
    }

    /** 自学回合评分。 */
    fun onPracticeGrade(knew: Boolean) {
        // Practice grades stay local; no repository call and no XP.
        val s = _ui.value
        if (s.phase != ReviewPhase.PRACTICE) return
        val card = s.practiceCurrent ?: return
        (if (knew) practiceKnew else practiceForgot).add(card)
        practiceAdvance()
    }

    /** 自学回合撤销（回上一张重评）。 */
    fun onPracticeUndo() {
        val s = _ui.value
        // There is no undo on the first card. The previous card is removed from both lists by id,
        // so grading it again cannot count it twice.
        if (s.phase != ReviewPhase.PRACTICE || s.practiceIndex <= 0) return
        val back = s.practiceIndex - 1
        val prev = s.practiceRound[back]
        practiceKnew.removeAll { it.id == prev.id }
        practiceForgot.removeAll { it.id == prev.id }
        _ui.update {
            it.copy(
                isFlipped = false,
                practiceIndex = back,
                practiceKnewCount = practiceKnew.size,
                practiceForgotCount = practiceForgot.size,
            )
        }
    }

    fun onPracticeRetryForgot() {
        if (_ui.value.phase != ReviewPhase.PRACTICE_SUMMARY) return
        // Copied before startPracticeRound clears practiceForgot; practiceRest is left as it is
        // for a later next round.
        val cards = practiceForgot.toList()
        if (cards.isEmpty()) return
        startPracticeRound(SelfStudyRound.deal(cards).round)
    }

    fun onPracticeNextRound() {
        if (_ui.value.phase != ReviewPhase.PRACTICE_SUMMARY) return
        if (practiceRest.isEmpty()) return
        // Deals from the leftover candidates and keeps whatever remains for the following round.
        val deal = SelfStudyRound.next(practiceRest)
        practiceRest = deal.rest
        startPracticeRound(deal.round)
    }

    fun onExitPractice() {
        val phase = _ui.value.phase
        if (phase != ReviewPhase.PRACTICE && phase != ReviewPhase.PRACTICE_SUMMARY) return
        // Only the practice data is reset; the forgotten list in the state is kept, so practice
        // can start again from the summary.
        practiceKnew.clear()
        practiceForgot.clear()
        practiceRest = emptyList()
        _ui.update {
            it.copy(
                phase = ReviewPhase.SUMMARY, isFlipped = false,
                practiceRound = emptyList(), practiceIndex = 0,
                practiceKnewCount = 0, practiceForgotCount = 0, practiceRestCount = 0,
            )
        }
    }

    private fun practiceAdvance() = _ui.update { s ->
        val next = s.practiceIndex + 1
        // Reaching the round size ends the round. With 5 cards, index 4 gives next 5 and goes to
        // PRACTICE_SUMMARY.
        if (next >= s.practiceRound.size) s.copy(
            phase = ReviewPhase.PRACTICE_SUMMARY, isFlipped = false,
            practiceKnewCount = practiceKnew.size,
            practiceForgotCount = practiceForgot.size,
            practiceRestCount = practiceRest.size,
        ) else s.copy(
            isFlipped = false, practiceIndex = next,
            practiceKnewCount = practiceKnew.size,
            practiceForgotCount = practiceForgot.size,
        )
    }

    private fun startPracticeRound(cards: List<ReviewCard>) {
        // Each round starts with empty lists; an empty deal goes straight to the practice summary.
        practiceKnew.clear()
        practiceForgot.clear()
        _ui.update {
            it.copy(
                phase = if (cards.isEmpty()) ReviewPhase.PRACTICE_SUMMARY else ReviewPhase.PRACTICE,
                isFlipped = false,
                practiceRound = cards, practiceIndex = 0,
                practiceKnewCount = 0, practiceForgotCount = 0,
                practiceRestCount = practiceRest.size,
            )
        }
    }
}
