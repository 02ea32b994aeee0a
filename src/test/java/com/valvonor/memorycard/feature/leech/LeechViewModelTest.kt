/*
 * Tests LeechViewModel stepping through a deck of leech cards loaded by start(). onConfirm saves
 * the edited card through the repository and advances, and onSkip records a skip without saving.
 * After the last card the phase turns to SUMMARY. FakeLeechRepository keeps every saved edit and
 * skipped id in lists for the assertions.
 */
package com.valvonor.memorycard.feature.leech

import com.valvonor.memorycard.core.data.LeechRepository
import com.valvonor.memorycard.core.model.EntryKind
import com.valvonor.memorycard.core.model.LeechCard
import com.valvonor.memorycard.core.model.LeechCardEdit
import com.valvonor.memorycard.core.model.LeechPhoto
import com.valvonor.memorycard.core.model.NewLeechPhoto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class LeechViewModelTest {
    private class FakeLeechRepository(private val deck: List<LeechCard>) : LeechRepository {
        val saved = mutableListOf<LeechCardEdit>()
        val skipped = mutableListOf<String>()
        override suspend fun loadLeechDeck() = deck
        override suspend fun saveLeechCard(edit: LeechCardEdit) { saved += edit }
        override suspend fun skipLeechCard(cardId: String) { skipped += cardId }
    }

    /**
     * Builds a leech card whose single photo has the id "<id>-p", so the kept photo ids can be
     * predicted.
     */
    private fun leech(id: String, answer: String?) = LeechCard(
        id = id, kind = EntryKind.QUESTION, text = "q $id", answer = answer, resolvedAt = 1L,
        quizPrompt = "", inReview = true, lapses = 4,
        photos = listOf(LeechPhoto("$id-p", byteArrayOf(1), 0)), quizPhotos = emptyList(),
    )

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun confirmSavesTheEditedAnswerWithKeptAndNewPhotosThenMovesOn() {
        val repo = FakeLeechRepository(listOf(leech("a", answer = null), leech("b", answer = "b1")))
        val vm = LeechViewModel(repo).apply { start() }
        val picked = byteArrayOf(7, 7)

        vm.onAnswerChange("42")
        // isQuestionSide = true comes out in the edit as NewLeechPhoto.isQuizPrompt = true.
        vm.onAddPhoto(isQuestionSide = true, bytes = picked)
        vm.onConfirm()

        val edit = repo.saved.single()
        assertEquals("a", edit.id)
        assertEquals("42", edit.answer)
        // The card's existing photo was not removed, so its id stays in keptPhotoIds.
        assertEquals(setOf("a-p"), edit.keptPhotoIds)
        assertEquals(listOf(NewLeechPhoto(picked, isQuizPrompt = true)), edit.newPhotos)
        val s = vm.ui.value
        // After card a is confirmed, index 1 shows card b, and its draft is filled from b's answer
        // b1.
        assertEquals(1, s.index)
        assertEquals(1, s.savedCount)
        assertEquals("b1", s.draft?.answer)
    }

    @Test
    fun skippingTheLastCardSavesNothingAndEndsInTheSummary() {
        val repo = FakeLeechRepository(listOf(leech("a", answer = "x")))
        val vm = LeechViewModel(repo).apply { start() }

        // The edit made before skipping is dropped, so nothing is saved.
        vm.onAnswerChange("changed")
        vm.onSkip()

        assertEquals(listOf("a"), repo.skipped)
        assertEquals(emptyList<LeechCardEdit>(), repo.saved)
        assertEquals(LeechPhase.SUMMARY, vm.ui.value.phase)
        assertEquals(0, vm.ui.value.savedCount)
    }
}
