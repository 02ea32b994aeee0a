/*
 * Checks that AddQuizPromptViewModel, after start() loads a one-card deck, stays in EDITING with
 * the typed prompt and no save counted when saveQuizPrompt throws. setMain swaps in an unconfined
 * dispatcher so the view model's launched work runs inside each call, and resetMain restores the
 * real main dispatcher after the test.
 */
package com.valvonor.memorycard.feature.home

import com.valvonor.memorycard.core.data.QuizPromptCard
import com.valvonor.memorycard.core.data.QuizPromptDeckSource
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class AddQuizPromptViewModelTest {
    /**
     * Deck source whose load returns one card but whose save always throws IOException, so every
     * onSave meets a failure.
     */
    private class FailingDeck : QuizPromptDeckSource {
        override suspend fun loadQuizPromptDeck() = listOf(QuizPromptCard("a", "光合作用在叶绿体进行"))
        override suspend fun saveQuizPrompt(entryId: String, prompt: String, photos: List<ByteArray>): Int =
            throw IOException("disk full")
    }

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun aFailedSaveKeepsTheCardAndItsDraft() = runTest {
        val vm = AddQuizPromptViewModel(FailingDeck()).apply { start() }
        vm.onPromptChange("光合作用在哪里进行？")
        vm.onSave()

        val s = vm.ui.value
        assertEquals(QuizPromptPhase.EDITING, s.phase)
        assertEquals("光合作用在哪里进行？", s.draft?.prompt)
        // savedCount stays 0 because the save never returned a count.
        assertEquals(0, s.savedCount)
    }
}
