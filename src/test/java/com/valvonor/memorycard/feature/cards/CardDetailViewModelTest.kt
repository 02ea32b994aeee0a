/*
 * Drives CardDetailViewModel against an in-memory FakeMemoryCardRepository that holds one card,
 * c1, with a single photo p1. Dispatchers.Main is replaced by an UnconfinedTestDispatcher before
 * the view model is built. Coroutines it launches on Main then run at once, so its ui state can be
 * asserted right after each call. One test follows an edit through save; the other checks when
 * cancelling an edit asks for confirmation first.
 */
package com.valvonor.memorycard.feature.cards

import androidx.lifecycle.SavedStateHandle
import com.valvonor.memorycard.core.algorithm.MemoryCardStatus
import com.valvonor.memorycard.core.algorithm.ReviewTiming
import com.valvonor.memorycard.core.data.DetailPhoto
import com.valvonor.memorycard.core.data.MemoryCardDetail
import com.valvonor.memorycard.core.data.MemoryCardEdit
import com.valvonor.memorycard.core.data.MemoryCardRepository
import com.valvonor.memorycard.core.data.MemoryCardRow
import com.valvonor.memorycard.core.data.MemoryCardSaveResult
import com.valvonor.memorycard.core.data.MemoryCardScope
import com.valvonor.memorycard.core.data.SubjectRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class CardDetailViewModelTest {
    private class FakeMemoryCardRepository : MemoryCardRepository {
        /**
         * The card that loadCard returns; saveCard replaces its text, so a reload shows what was
         * saved.
         */
        var detail = MemoryCardDetail(
            id = "c1", text = "old", quizPrompt = "", mainPhotos = listOf(DetailPhoto("p1", byteArrayOf(1))),
            quizPhotos = emptyList(), inReview = true, status = MemoryCardStatus.REVIEWING,
            timing = ReviewTiming.Today, fsrsReps = 2, subjectName = null, isMarkdown = false,
        )
        /**
         * Every MemoryCardEdit passed to saveCard, in call order.
         */
        val saved = mutableListOf<MemoryCardEdit>()
        override fun observeCards(scope: MemoryCardScope): Flow<List<MemoryCardRow>> = emptyFlow()
        override fun observeSubjectChips(): Flow<List<SubjectRef>> = emptyFlow()
        override suspend fun saveCard(edit: MemoryCardEdit): MemoryCardSaveResult {
            saved += edit
            detail = detail.copy(text = edit.text)
            return MemoryCardSaveResult(gainedXp = 0)
        }
        /**
         * Returns null for any id other than the stored card's.
         */
        override suspend fun loadCard(entryId: String) = detail.takeIf { it.id == entryId }
        override suspend fun softDeleteCard(entryId: String) = Unit
    }

    private val repo = FakeMemoryCardRepository()
    private lateinit var vm: CardDetailViewModel

    @Before fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // The entry id reaches the view model through SavedStateHandle under ARG_ENTRY_ID and
        // matches the fake's card.
        vm = CardDetailViewModel(repo, SavedStateHandle(mapOf(CardDetailViewModel.ARG_ENTRY_ID to "c1")))
    }
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun saveSendsKeptAndNewPhotosAndShowsTheStoredCard() {
        val added = byteArrayOf(9)
        vm.enterEdit()
        vm.updateText("new")
        vm.addMainPhoto(added)
        vm.save()

        val edit = repo.saved.single()
        assertEquals("c1", edit.id)
        assertEquals("new", edit.text)
        // p1 was never removed, so it is sent as kept, while the added bytes are sent as a new
        // photo.
        assertEquals(setOf("p1"), edit.keptMainPhotoIds)
        // Arrays compare by identity, so both sides are turned into lists before comparing.
        assertEquals(listOf(added.toList()), edit.newMainPhotos.map { it.toList() })
        assertFalse(vm.ui.value.isEditing)
        assertEquals("new", vm.ui.value.detail?.text)
    }

    @Test
    fun cancellingAChangedDraftAsksFirstWhileAnUnchangedOneLeavesAtOnce() {
        vm.enterEdit()
        vm.cancelEdit()
        assertFalse(vm.ui.value.isEditing)

        vm.enterEdit()
        vm.updateText("changed")
        vm.cancelEdit()
        assertTrue(vm.ui.value.isEditing)
        assertTrue(vm.ui.value.showDiscardDialog)
    }
}
