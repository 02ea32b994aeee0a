/*
 * Tests ReviewViewModel over FakeReviewRepository, whose gradeCard always grants 5 XP and returns
 * an undo token wrapping the card's id. Its finalizeReview adds a 10 XP bonus, and its
 * addQuizPromptInline always fails. The tests cover undoing a grade, the summary reached after the
 * last grade with a practice round of forgotten cards, and keeping the quiz prompt sheet open when
 * its save throws.
 */
package com.valvonor.memorycard.feature.review

import com.valvonor.memorycard.core.data.GradeReceipt
import com.valvonor.memorycard.core.data.InlineQuizPromptResult
import com.valvonor.memorycard.core.data.ReviewRepository
import com.valvonor.memorycard.core.data.ReviewUndoToken
import com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity
import com.valvonor.memorycard.core.model.EntryKind
import com.valvonor.memorycard.core.model.FinalizeResult
import com.valvonor.memorycard.core.model.GradeResult
import com.valvonor.memorycard.core.model.ReviewCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class ReviewViewModelTest {
    private class FakeReviewRepository(private val deck: List<ReviewCard>) : ReviewRepository {
        /**
         * Tokens received by undoGrade, in call order.
         */
        val undone = mutableListOf<ReviewUndoToken>()
        override suspend fun loadDueDeck() = deck
        /**
         * didCrossMastery follows knew, so each card graded as known counts as conquered.
         */
        override suspend fun gradeCard(cardId: String, knew: Boolean) = GradeReceipt(
            GradeResult(gainedXp = 5, didCrossMastery = knew, newStreak = 1, isFirstActiveToday = false),
            ReviewUndoToken(ReflectionEntryEntity(id = cardId, updatedAt = 0, deletedAt = null), 0, null),
        )
        override suspend fun undoGrade(token: ReviewUndoToken) { undone += token }
        override suspend fun softDeleteCard(cardId: String) = Unit
        override suspend fun addQuizPromptInline(cardId: String, prompt: String): InlineQuizPromptResult =
            error("save failed")
        override suspend fun finalizeReview() = FinalizeResult(bonusXp = 10)
        override suspend fun dailyReviewTarget() = 30
    }

    private fun card(id: String) = ReviewCard(id, "front $id", "back $id", EntryKind.GAIN, isPlainGain = false)

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun undoRevertsTheGradeAndPutsTheCardBack() {
        val repo = FakeReviewRepository(listOf(card("a"), card("b")))
        val vm = ReviewViewModel(repo).apply { start() }
        // Grading card a as forgotten moves to index 1 and adds a to forgotten.
        vm.onGrade(knew = false)
        assertEquals(1, vm.ui.value.index)
        assertEquals(listOf("a"), vm.ui.value.forgotten.map { it.id })

        // Undo passes a's token to the repository and returns index, counts, XP and the forgotten
        // list to their values before the grade, clearing lastUndo.
        vm.onUndo()

        val s = vm.ui.value
        assertEquals(listOf("a"), repo.undone.map { it.preGradeEntity.id })
        assertEquals(0, s.index)
        assertEquals(0, s.reviewedCount)
        assertEquals(0, s.sessionXp)
        assertEquals(emptyList<ReviewCard>(), s.forgotten)
        assertNull(s.lastUndo)
    }

    @Test
    fun lastGradeOfTheBatchSummarisesAndPracticeDealsTheForgottenCards() {
        val vm = ReviewViewModel(FakeReviewRepository(listOf(card("a"), card("b")))).apply { start() }
        vm.onGrade(knew = false)
        vm.onGrade(knew = true)

        val summary = vm.ui.value
        assertEquals(ReviewPhase.SUMMARY, summary.phase)
        assertEquals(2, summary.reviewedCount)
        assertEquals(1, summary.conqueredCount)
        // Two grades at 5 XP each plus the 10 XP finalize bonus give 20.
        assertEquals(5 + 5 + 10, summary.sessionXp)

        vm.onStartPractice()
        assertEquals(ReviewPhase.PRACTICE, vm.ui.value.phase)
        // Practice deals only the card that was forgotten.
        assertEquals(listOf("a"), vm.ui.value.practiceRound.map { it.id })
    }

    @Test
    fun aFailedQuizPromptSaveKeepsTheSheetAndItsDraft() = runTest {
        // A plain gain card with no back, which is the card the quiz prompt sheet is opened on.
        val plainGain = ReviewCard("a", "front a", null, EntryKind.GAIN, isPlainGain = true)
        val vm = ReviewViewModel(FakeReviewRepository(listOf(plainGain))).apply { start() }
        vm.onOpenQuizPromptSheet()
        vm.onQuizPromptDraftChange("光合作用在哪里进行？")
        // The repository's save throws through error(), yet the sheet stays open and keeps the
        // draft.
        vm.onSaveQuizPrompt()

        assertTrue(vm.ui.value.quizPromptSheetOpen)
        assertEquals("光合作用在哪里进行？", vm.ui.value.quizPromptDraft)
    }
}
