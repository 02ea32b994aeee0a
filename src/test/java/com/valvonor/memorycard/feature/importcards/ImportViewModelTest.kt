/*
 * Tests ImportViewModel's paste, preview and import flow with FakeImportRepo, which records the
 * arguments of importCards and can be set to throw, and FakeSubjects, which offers one subject.
 * onTextChange parses the text into cards and unparsed lines. selectSubject names a new group
 * after the subject and filters the merge candidates, and setDestination with selectMergeTarget
 * picks an existing group instead. import calls the repository and sets either doneMessage or
 * fileError. The zone lambda fixes the time zone for the group name's date.
 */
package com.valvonor.memorycard.feature.importcards

import com.valvonor.memorycard.core.algorithm.ParsedCard
import com.valvonor.memorycard.core.data.ImportGroupRow
import com.valvonor.memorycard.core.data.ImportRepository
import com.valvonor.memorycard.core.data.ImportResult
import com.valvonor.memorycard.core.data.ManageSubject
import com.valvonor.memorycard.core.data.SubjectRepository
import java.io.IOException
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class ImportViewModelTest {
    private class FakeImportRepo(groups: List<ImportGroupRow>) : ImportRepository {
        val groups = MutableStateFlow(groups)
        /**
         * Holds cards, subjectId, inReview, groupName and targetSessionId in that order;
         * reversible is not recorded, so index 4 is the target session.
         */
        var imported: List<Any?>? = null
        /**
         * When set, importCards throws it before recording anything.
         */
        var failure: Exception? = null
        override fun observeGroups() = groups
        override suspend fun importCards(
            cards: List<ParsedCard>, subjectId: String, inReview: Boolean, groupName: String,
            reversible: Boolean, targetSessionId: String?,
        ): ImportResult {
            failure?.let { throw it }
            imported = listOf(cards, subjectId, inReview, groupName, targetSessionId)
            // The daily limit of 20 is echoed in the done message.
            return ImportResult(importedCount = cards.size, dailyNewCardLimit = 20)
        }
        override suspend fun renameGroup(sessionId: String, newName: String) = Unit
        override suspend fun clearGroup(sessionId: String) = Unit
        override suspend fun mergeGroups(sessionIds: List<String>, newName: String) = Unit
    }

    private class FakeSubjects : SubjectRepository {
        override fun observeAll() = flowOf(listOf(ManageSubject("bio", "生物", "leaf", "🌿", 0, false)))
        override suspend fun createSubject(name: String, colorKey: String) = true
        override suspend fun updateSubject(id: String, name: String, colorKey: String) = true
        override suspend fun setArchived(id: String, archived: Boolean) = Unit
    }

    /**
     * Four lines: a front :: back card, a line with nothing after ::, a blank line, and a plain
     * sentence. The parser keeps the first as a two-sided card and the sentence as a card whose
     * first field is empty. It reports the line ending in :: as unparsed, and the blank line
     * yields nothing.
     */
    private val text = "- 光合作用的场所？ :: 叶绿体\n- 细胞膜的功能 ::\n\n细胞是生命活动的基本单位"

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun pastedTextIsPreviewedAsCardsAndUnparsedLinesThenImportedIntoANewGroup() {
        val repo = FakeImportRepo(emptyList())
        val vm = ImportViewModel(repo, FakeSubjects()) { ZoneId.of("Asia/Shanghai") }

        vm.onTextChange(text)
        val preview = vm.ui.value
        assertEquals(listOf(ParsedCard("光合作用的场所？", "叶绿体"), ParsedCard("", "细胞是生命活动的基本单位")), preview.cards)
        assertEquals(listOf("- 细胞膜的功能 ::"), preview.unparsed)
        assertEquals(1, preview.doubleCount)
        assertEquals(1, preview.singleCount)
        // Import stays disabled until a subject is chosen.
        assertFalse(preview.canImport)

        vm.selectSubject("bio")
        val groupName = vm.ui.value.groupName
        // The new group's name starts with the subject name and a separator; the date part after
        // it is not asserted.
        assertTrue(groupName.startsWith("生物 · "))
        vm.import()
        // inReview is true and the null target session means a new group is created.
        assertEquals(listOf(preview.cards, "bio", true, groupName, null), repo.imported)
        // 2 is the number of parsed cards and 20 comes from the fake's daily limit.
        assertEquals("已导入 2 张，将按每天 20 张陆续加入复习。", vm.ui.value.doneMessage)
        assertFalse(vm.ui.value.importing)
    }

    @Test
    fun mergingImportsIntoTheChosenGroupOfTheSubject() {
        val target = ImportGroupRow("g1", "生物 · 4月17日", "生物", 3, subjectId = "bio")
        val other = ImportGroupRow("g2", "数学 · 4月18日", "数学", 5, subjectId = "math")
        val repo = FakeImportRepo(listOf(target, other))
        val vm = ImportViewModel(repo, FakeSubjects()) { ZoneId.of("Asia/Shanghai") }

        vm.selectSubject("bio")
        // Only groups of the selected subject are merge candidates; g2 belongs to math and is left
        // out.
        assertEquals(listOf(target), vm.ui.value.mergeCandidates)
        vm.onTextChange(text)
        vm.setDestination(ImportDestination.MERGE)
        // MERGE without a chosen target keeps import disabled.
        assertFalse(vm.ui.value.canImport)
        vm.selectMergeTarget("g1")
        vm.import()
        assertEquals("g1", repo.imported!![4])
    }

    @Test
    fun aFailedImportShowsAnErrorAndKeepsTheTextForARetry() = runTest {
        val repo = FakeImportRepo(emptyList()).apply { failure = IOException("disk full") }
        val vm = ImportViewModel(repo, FakeSubjects()) { ZoneId.of("Asia/Shanghai") }
        vm.onTextChange(text)
        vm.selectSubject("bio")
        vm.import()

        val s = vm.ui.value
        // The failure leaves rawText unchanged and clears importing, so the same text can be
        // imported again.
        assertEquals("导入失败，请稍后重试。", s.fileError)
        assertNull(s.doneMessage)
        assertFalse(s.importing)
        assertEquals(text, s.rawText)
    }
}
