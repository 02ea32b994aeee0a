/*
 * Exercises the Room-backed repositories against the database file that DatabaseModule opens under
 * Robolectric. The setup uses a movable clock, the Asia/Shanghai zone and an entitlement gate that
 * never reports premium. Most tests start from completedSession, then read results back through a
 * repository or straight from the DAOs. Repositories are rebuilt on each call from the same db,
 * clock and zone, so all shared state lives in the database. The backup test closes and deletes
 * the database partway through and reassigns db, which is why it is a var.
 */
package com.valvonor.memorycard.core.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.valvonor.memorycard.core.algorithm.ParsedCard
import com.valvonor.memorycard.core.algorithm.RecycleBinExpiry
import com.valvonor.memorycard.core.algorithm.horizonDay
import com.valvonor.memorycard.core.data.di.DatabaseModule
import com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity
import com.valvonor.memorycard.core.model.EntryKind
import com.valvonor.memorycard.core.model.LearnerStage
import com.valvonor.memorycard.core.model.LeechCardEdit
import java.io.File
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import javax.inject.Provider
import kotlin.random.Random
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The data layer as the app builds it: the database from [DatabaseModule.provideDatabase] (the file
 * "valvonor.db"), the repositories over it, a fixed clock and an unpaid entitlement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataLayerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * nowMs can change during a test. The TimeProvider lambda reads it on every call, so
     * repositories see the new time without being rebuilt.
     */
    private var nowMs = Instant.parse("2026-03-02T02:00:00Z").toEpochMilli()
    private val time = TimeProvider { nowMs }
    private val zoneId: ZoneId = ZoneId.of("Asia/Shanghai")
    private val zone = Provider { zoneId }
    private val unpaid = object : EntitlementGate {
        override fun isPremium() = false
    }
    /**
     * Opened when the test instance is built. close releases whichever database db holds at the
     * end, including the one reopened by the backup test.
     */
    private var db = DatabaseModule.provideDatabase(context)

    @After fun close() = db.close()

    private fun now() = Instant.ofEpochMilli(nowMs)
    private fun flow() = RoomHomeworkFlowRepository(db, time, zone, unpaid)
    /**
     * Random(7) fixes the seed, so any random choice the review repository makes repeats from run
     * to run.
     */
    private fun review() = RoomReviewRepository(db, time, zone, unpaid, QuizPromptService(db, time, zone), Random(7))

    private suspend fun completedSession(vararg drafts: ReflectionDraft): String {
        // Each call creates a new subject. The !! makes a failed create stop the test at once.
        val subject = flow().createSubject("数学", "")!!
        val session = flow().ensureSession(subject.id)
        // The session is marked goal-completed and the drafts are saved as its entries in a single
        // call.
        flow().completeSession(session.id, goalCompleted = true, entries = drafts.toList())
        return session.id
    }

    @Test fun homeworkSessionKeepsItsMistakes() = runBlocking {
        val photo = byteArrayOf(1, 2, 3)
        val sessionId = completedSession(
            ReflectionDraft("分数约分错了", EntryKind.GAIN, inReview = true, quizPrompt = "6/8 约分", photos = listOf(photo)),
            ReflectionDraft("为什么通分？", EntryKind.QUESTION, inReview = false),
        )

        val detail = RoomStatsRepository(db, time).loadSessionDetail(sessionId)!!
        assertEquals("数学", detail.subjectName)
        assertEquals(true, detail.goalCompleted)
        // Entries are keyed by text because the test does not assert their order.
        val byText = detail.entries.associateBy { it.text }
        assertEquals(setOf("分数约分错了", "为什么通分？"), byText.keys)
        val mistake = byText.getValue("分数约分错了")
        assertEquals(EntryKind.GAIN, mistake.kind)
        assertEquals("6/8 约分", mistake.quizPrompt)
        assertTrue(mistake.inReview)
        // The saved photo must come back byte for byte as the entry's only main photo.
        assertArrayEquals(photo, mistake.mainPhotos.single().bytes)
        assertEquals(EntryKind.QUESTION, byText.getValue("为什么通分？").kind)
    }

    @Test fun reviewGradeStoresFsrsStateAndLog() = runBlocking {
        completedSession(ReflectionDraft("3×4=12", EntryKind.GAIN, inReview = true))
        val card = review().loadDueDeck().single()

        // Moving the clock one hour past creation lets lastReviewedAt and reviewedAt be matched
        // against the grading time alone.
        nowMs += Duration.ofHours(1).toMillis()
        val receipt = review().gradeCard(card.id, knew = true)

        assertTrue(receipt.result.graded)
        val stored = db.reflectionEntryDao().getById(card.id)!!
        assertEquals(1, stored.fsrsReps)
        assertEquals(nowMs, stored.lastReviewedAt)
        assertTrue(stored.nextReviewDate!! > nowMs)
        val log = db.reviewLogDao().forCard(card.id).single()
        // The undo token carries the id of the review log row that grading just wrote.
        assertEquals(receipt.undoToken!!.revlogId, log.id)
        assertEquals(nowMs, log.reviewedAt)
        // The log records stability after grading, equal to the card's stored fsrsStability with
        // zero tolerance.
        assertEquals(stored.fsrsStability, log.stabilityAfter, 0.0)
        // Grading one card also raises the growth state's reviewCount to 1.
        assertEquals(1, db.growthStateDao().getFirst()!!.reviewCount)
    }

    @Test fun handledLeechesLeaveTheDeckUntilTheyLapseTwiceMore() = runBlocking {
        completedSession(ReflectionDraft("勾股定理", EntryKind.GAIN, inReview = true), ReflectionDraft("内角和", EntryKind.GAIN, inReview = true))
        // Both cards are set to four lapses and made due now, so loadLeechDeck returns them.
        db.reflectionEntryDao().getAllLive().forEach { db.reflectionEntryDao().upsert(it.copy(fsrsLapses = 4, nextReviewDate = nowMs)) }
        val leeches = RoomLeechRepository(db, time, unpaid, QuizPromptService(db, time, zone))
        // Destructuring takes the first two cards, so the deck must hold at least two.
        val (saved, skipped) = leeches.loadLeechDeck()

        // Saving an edit with a new prompt, like skipping, takes a card out of the leech deck, so
        // the deck is then empty.
        leeches.saveLeechCard(LeechCardEdit(saved.id, saved.text, saved.kind, saved.answer, "三边的关系？", true, emptySet(), emptyList()))
        leeches.skipLeechCard(skipped.id)
        assertTrue(leeches.loadLeechDeck().isEmpty())

        // Raising the skipped card from 4 to 6 lapses, two more than when it was handled, brings
        // it back. The saved card, still at 4, stays out.
        db.reflectionEntryDao().upsert(db.reflectionEntryDao().getById(skipped.id)!!.copy(fsrsLapses = 6))
        assertEquals(listOf(skipped.id), leeches.loadLeechDeck().map { it.id })
    }

    @Test fun fourthSubjectCompletedEarnsTheAllSubjectsBadge() = runBlocking {
        val subjects = listOf("语文", "数学", "英语", "物理").map { flow().createSubject(it, "")!!.id }
        // A backfill on each of the first three subjects makes completing a session on the fourth
        // the step that earns the badge.
        subjects.take(3).forEach { RoomManualEntryRepository(db, time, zone, unpaid).makeBackfill(it, 30, emptyList()) }
        val result = flow().completeSession(flow().ensureSession(subjects[3]).id, goalCompleted = true, entries = emptyList())

        assertTrue(result.outcome.newlyUnlockedBadges.any { it.id == "all_subjects" })
        // Exactly one live record, so the badge is stored once.
        assertEquals(1, db.achievementRecordDao().getAllLive().count { it.badgeID == "all_subjects" })
    }

    @Test fun recycleBinPurgesOnlyAfterExpiry() = runBlocking {
        completedSession(ReflectionDraft("要删掉的卡", EntryKind.GAIN, inReview = true, photos = listOf(byteArrayOf(9))))
        val id = db.reflectionEntryDao().getAllLive().single().id
        // softDeleteCard moves the card to the recycle bin and keeps its row.
        review().softDeleteCard(id)
        val bin = RoomRecycleBinRepository(db, time)
        assertEquals(listOf(id), bin.observeBinItems().first().map { it.id })

        // Purging at the deletion time keeps the card because its retention has not run out.
        bin.purgeExpired(now())
        assertNotNull(db.reflectionEntryDao().getById(id))

        // One millisecond past retentionMillis after deletion, the entry row and its photo rows
        // are both removed.
        bin.purgeExpired(now().plusMillis(RecycleBinExpiry.retentionMillis + 1))
        assertNull(db.reflectionEntryDao().getById(id))
        assertTrue(db.reflectionPhotoDao().getByEntryIds(listOf(id)).isEmpty())
        assertTrue(bin.observeBinItems().first().isEmpty())
    }

    @Test fun backupExportImportsIntoEmptyInstall() = runBlocking {
        // A student is created so the backup carries one. The install it is imported into has
        // none.
        RoomStudentRepository(db, time).createStudent("小明", LearnerStage.JUNIOR, 25)
        val photo = byteArrayOf(4, 5, 6)
        completedSession(ReflectionDraft("备份里的卡", EntryKind.GAIN, inReview = true, photos = listOf(photo)))
        val zip = File(context.cacheDir, "backup.zip")
        // exportTo writes to a stream and importFrom reads a file, so the archive sits in the
        // cache directory between the two.
        zip.outputStream().use { RoomBackupRepository(db, time).exportTo(it) }

        db.close()
        // Deleting the database file and reopening it gives an empty install, as the null student
        // below confirms.
        context.deleteDatabase("valvonor.db")
        db = DatabaseModule.provideDatabase(context)
        assertNull(db.studentDao().getFirst())
        RoomBackupRepository(db, time).importFrom(zip)

        assertEquals("小明", db.studentDao().getFirst()!!.name)
        val entry = db.reflectionEntryDao().getAllLive().single()
        assertEquals("备份里的卡", entry.text)
        // The entry's links to its session and subject must survive import, so the subject name is
        // reached through both.
        assertEquals("数学", db.subjectDao().getById(db.homeworkSessionDao().getById(entry.sessionId!!)!!.subjectId!!)!!.name)
        assertArrayEquals(photo, db.reflectionPhotoDao().getByEntryIds(listOf(entry.id)).single().imageData)
    }

    @Test fun markdownCardsImportIntoAGroup() = runBlocking {
        val subject = flow().createSubject("英语", "")!!
        val imports = RoomImportRepository(db, time, zone, RoomNewCardReleaseGate(db, time, zone, unpaid))
        // The third card has an empty front and a blank back, and only two cards are counted as
        // imported.
        val result = imports.importCards(
            listOf(ParsedCard(prompt = "apple", gain = "苹果"), ParsedCard(prompt = "pear", gain = "梨"), ParsedCard("", " ")),
            subject.id, inReview = true, groupName = "第一单元", reversible = true,
        )

        assertEquals(2, result.importedCount)
        val group = imports.observeGroups().first().single()
        assertEquals("第一单元", group.displayName)
        assertEquals(2, group.cardCount)
        // All cards of a group belong to one session, found through the group's sessionId.
        val cards = db.reflectionEntryDao().getBySession(group.sessionId)
        assertEquals(setOf("苹果", "梨"), cards.map { it.text }.toSet())
        // Each card's back becomes the entry's text, and all three flags passed to importCards are
        // set on every entry.
        assertTrue(cards.all { it.isMarkdown && it.isReversible && it.inReview })
        // Imported cards are a premium feature: an unpaid install does not release them.
        assertTrue(cards.all { it.nextReviewDate == null })
    }

    @Test fun examClampPullsLateReviewsBeforeTheExam() = runBlocking {
        RoomStudentRepository(db, time).createStudent("小红", LearnerStage.SENIOR, 25)
        val subject = flow().createSubject("物理", "")!!
        val examDate = now().plus(Duration.ofDays(10))
        RoomExamRepository(db, time).saveExam(ExamEdit(null, "期中", examDate, null, setOf(subject.id)))
        val session = flow().ensureSession(subject.id)
        // Builds a live in-review card due at the given instant, written directly through the DAO.
        fun card(id: String, due: Instant) = ReflectionEntryEntity(
            id, nowMs, null, sessionId = session.id, text = id, inReview = true, createdAt = nowMs,
            nextReviewDate = due.toEpochMilli(),
        )
        db.reflectionEntryDao().upsert(card("late", now().plus(Duration.ofDays(30))))
        db.reflectionEntryDao().upsert(card("early", now().plus(Duration.ofDays(3))))

        // sweep returns how many cards it moved. Only the card due in 30 days lies after the exam
        // 10 days away.
        assertEquals(1, RoomExamDueClampGate(db, time, zone, unpaid).sweep())

        // The late card is pulled to the exam's horizonDay in this zone. The early card, already
        // due before the exam, keeps its date.
        assertEquals(horizonDay(examDate, zoneId).toEpochMilli(), db.reflectionEntryDao().getById("late")!!.nextReviewDate)
        assertEquals(now().plus(Duration.ofDays(3)).toEpochMilli(), db.reflectionEntryDao().getById("early")!!.nextReviewDate)
    }

    @Test fun newCardReleaseKeepsToTheDailyLimit() = runBlocking {
        RoomStudentRepository(db, time).createStudent("小刚", LearnerStage.JUNIOR, 25)
        // A limit of 2 against three new cards leaves one card held back.
        RoomSettingsRepository(db, time).setDailyNewCardLimit(2)
        (1..3).forEach {
            // createdAt rises with the number. The two released must be new1 and new2, the two
            // earliest.
            db.reflectionEntryDao().upsert(
                ReflectionEntryEntity("new$it", nowMs, null, text = "卡$it", inReview = true, createdAt = nowMs + it),
            )
        }
        val gate = RoomNewCardReleaseGate(db, time, zone, unpaid)

        assertEquals(2, gate.release())
        // Without moving the clock, a second release finds the day's limit used up and releases
        // nothing.
        assertEquals(0, gate.release())
        val released = db.reflectionEntryDao().getAllLive().filter { it.nextReviewDate != null }.map { it.id }
        assertEquals(setOf("new1", "new2"), released.toSet())
    }

    @Test fun consentIsRecordedAndReadBack() = runBlocking {
        val prefs = DataStoreConsentPrefs(DatabaseModule.provideConsentPrefsDataStore(context))
        // 0 means no consent has been recorded yet.
        assertEquals(0, prefs.observeConsentedPolicyVersion().first())

        // Recording minor consent with guardian approval must store a version that meets the
        // current policy.
        prefs.recordConsent(ConsentAgeBand.MINOR, guardianConsent = true)

        val version = prefs.observeConsentedPolicyVersion().first()
        assertTrue(ConsentPrefs.meetsCurrentPolicy(version))
    }
}
