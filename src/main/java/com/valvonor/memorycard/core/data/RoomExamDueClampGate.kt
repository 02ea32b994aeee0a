/*
 * Moves reflection entries' next-review dates toward their linked exam while exam prep mode is on,
 * and returns how many entries it rewrote. Each candidate entry reaches its exam through its
 * session, then that session's subject, then the subject's exam. The session and subject lookups
 * are cached for the sweep. The scan and every upsert run inside one Room transaction, so the
 * entitlement check, staging refs and entry list are read together with the writes.
 */
package com.valvonor.memorycard.core.data

import androidx.room.withTransaction
import com.valvonor.memorycard.core.algorithm.ImportedCardGate
import com.valvonor.memorycard.core.algorithm.clampTarget
import com.valvonor.memorycard.core.algorithm.earliestClampHorizon
import java.time.Instant
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
public class RoomExamDueClampGate @Inject constructor(
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
    private val zoneProvider: Provider<ZoneId>,
    private val entitlementGate: EntitlementGate,
) : ExamDueClampGate {

    private val settingsDao = db.appSettingsDao()
    private val examDao = db.examDao()
    private val entryDao = db.reflectionEntryDao()
    private val sessionDao = db.homeworkSessionDao()
    private val subjectDao = db.subjectDao()

    override suspend fun sweep(): Int {
        val now = Instant.ofEpochMilli(time.nowMillis())
        val zone = zoneProvider.get()

        val settings = settingsDao.getFirst()
        // With no settings row or prep mode off, nothing is read further and zero is returned.
        if (settings == null || !settings.examPrepMode) return 0

        val exams = examDao.getAllLive()
        // A null horizon ends the sweep before any transaction, returning zero.
        val watermark = earliestClampHorizon(
            examDates = exams.map { Instant.ofEpochMilli(it.date) },
            now = now,
            zone = zone,
        ) ?: return 0
        // Only entries due after both the horizon and now are candidates.
        val bound = if (now.isAfter(watermark)) now else watermark

        val examById = exams.associateBy { it.id }
        // Per-sweep caches keyed by session and subject id. getOrPut treats a stored null as
        // absent, so a session without a subject, or a subject without an exam, is queried again
        // each time it appears.
        val sessionSubject = HashMap<String, String?>()
        val subjectExam = HashMap<String, String?>()

        return db.withTransaction {
            val premium = entitlementGate.isPremium()
            // Staging refs are looked up by session id and fed into each entry's snapshot for the
            // frozen-import check below.
            val staging = sessionDao.importStagingRefs(premium)
            val reviewable = entryDao.getReviewable()

            var updated = 0
            for (entity in reviewable) {
                val nextReview = entity.nextReviewDate?.let(Instant::ofEpochMilli)
                // An entry due exactly at the bound is not after it, so it is skipped, as are
                // entries with no due date.
                if (nextReview == null || !nextReview.isAfter(bound)) continue

                // Frozen import cards are left untouched.
                if (ImportedCardGate.isFrozen(
                        entity.toEntrySnapshot(staging[entity.sessionId].orEmpty()),
                        premium,
                    )
                ) {
                    continue
                }

                // Entries are skipped if any link is missing, including an exam id that is not
                // among the live exams.
                val sessionId = entity.sessionId ?: continue
                val subjectId = sessionSubject.getOrPut(sessionId) {
                    sessionDao.getById(sessionId)?.subjectId
                } ?: continue
                val examId = subjectExam.getOrPut(subjectId) {
                    subjectDao.getById(subjectId)?.examId
                } ?: continue
                val exam = examById[examId] ?: continue

                val date = Instant.ofEpochMilli(exam.date)
                val prepStart = exam.prepStartDate?.let(Instant::ofEpochMilli)
                val lastReviewed = entity.lastReviewedAt?.let(Instant::ofEpochMilli)
                val created = Instant.ofEpochMilli(entity.createdAt)

                // A null target means this card needs no clamping.
                val clamped = clampTarget(
                    examDate = date,
                    prepStartDate = prepStart,
                    cardDue = nextReview,
                    cardCreatedAt = created,
                    lastReviewedAt = lastReviewed,
                    now = now,
                    zone = zone,
                ) ?: continue

                val newDue = clamped.toEpochMilli()
                // Unchanged dates are not written, so the returned count covers only real changes.
                if (newDue == entity.nextReviewDate) continue

                // Every rewritten entry gets the sweep's single now as its updatedAt.
                entryDao.upsert(entity.copy(nextReviewDate = newDue, updatedAt = now.toEpochMilli()))
                updated++
            }
            updated
        }
    }
}
