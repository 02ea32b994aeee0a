/*
 * Tests QuickNoteViewModel and BackfillViewModel against a repository whose saves suspend until a
 * CompletableDeferred is completed, so taps made while a save is pending can be checked. With the
 * unconfined main dispatcher each save runs up to its await of release. The test then makes more
 * calls and completes release, and the waiting saves resume before the assertions run. The
 * assertions show that repeated taps lead to a single write and that text typed during the save is
 * not cleared by it.
 */
package com.valvonor.memorycard.feature.homework

import com.valvonor.memorycard.core.algorithm.CompletionResult
import com.valvonor.memorycard.core.algorithm.GrowthOutcome
import com.valvonor.memorycard.core.algorithm.GrowthSnapshot
import com.valvonor.memorycard.core.data.ManageSubject
import com.valvonor.memorycard.core.data.ManualEntryRepository
import com.valvonor.memorycard.core.data.ReflectionDraft
import com.valvonor.memorycard.core.data.SubjectRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** Quick notes and backfills while a save is still running. */
@OptIn(ExperimentalCoroutinesApi::class)
class ManualEntryViewModelsTest {
    /** Each save waits for [release], as a slow database write would. */
    private class SlowManualEntries : ManualEntryRepository {
        val release = CompletableDeferred<Unit>()
        val notes = mutableListOf<String>()
        /**
         * Counts finished backfill writes; a value of 1 after two taps proves the second save was
         * dropped.
         */
        var backfills = 0
        val outcome = GrowthOutcome(xpGained = 8, didLevelUp = false, newLevel = 1, newStreak = 1, newlyUnlockedBadges = emptyList())
        override suspend fun makeQuickNote(draft: ReflectionDraft, subjectId: String?): Int {
            release.await()
            notes += draft.text
            return 5
        }
        override suspend fun makeBackfill(subjectId: String?, minutes: Int, drafts: List<ReflectionDraft>): CompletionResult {
            release.await()
            backfills++
            return CompletionResult(GrowthSnapshot(), outcome, null)
        }
        override suspend fun loadAvatarStyle() = "tree"
    }

    private class OneSubject : SubjectRepository {
        /**
         * A single active subject with id bio, which the backfill test selects.
         */
        override fun observeAll() = flowOf(listOf(ManageSubject("bio", "生物", "leaf", "🌿", 0, false)))
        override suspend fun createSubject(name: String, colorKey: String) = true
        override suspend fun updateSubject(id: String, name: String, colorKey: String) = true
        override suspend fun setArchived(id: String, archived: Boolean) = Unit
    }

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun aQuickNoteIsWrittenOnceAndTextTypedDuringItsSaveStays() {
        val repo = SlowManualEntries()
        val vm = QuickNoteViewModel(repo, OneSubject())
        vm.onTextChange("光合作用在叶绿体")
        // Both saveAndContinue calls and the saveAndClose land while the first save is still
        // waiting; only one note is written.
        vm.saveAndContinue()
        vm.saveAndContinue()
        vm.saveAndClose()
        // Typed before release: once the save finishes, the draft still holds this longer text
        // rather than being cleared.
        vm.onTextChange("光合作用在叶绿体，暗反应在基质")
        repo.release.complete(Unit)

        assertEquals(listOf("光合作用在叶绿体"), repo.notes)
        assertEquals("光合作用在叶绿体，暗反应在基质", vm.ui.value.draft.text)
    }

    @Test
    fun aBackfillIsRecordedOnceWhenSaveIsTappedTwice() {
        val repo = SlowManualEntries()
        val vm = BackfillViewModel(repo, OneSubject())
        vm.selectSubject("bio")
        vm.save()
        vm.save()
        repo.release.complete(Unit)

        assertEquals(1, repo.backfills)
        // The reward shown is the outcome returned by the single makeBackfill call.
        assertEquals(repo.outcome, vm.ui.value.reward)
    }
}
