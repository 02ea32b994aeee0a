/*
 * Builds one live MasteryData snapshot from the reflection entry, homework session, subject, exam
 * and review log tables, rebuilding it whenever any of them changes. Sessions act as a join table:
 * each card's import group name and subject id come from its session. Exams get the ids of every
 * subject whose examId matches, archived ones included. Only the exported subject list drops
 * archived subjects.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.data.dao.ExamDao
import com.valvonor.memorycard.core.data.dao.HomeworkSessionDao
import com.valvonor.memorycard.core.data.dao.ReflectionEntryDao
import com.valvonor.memorycard.core.data.dao.ReviewLogDao
import com.valvonor.memorycard.core.data.dao.SubjectDao
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * `MasteryRepository` 的数据层实现:观察 [ReflectionEntryDao] / [HomeworkSessionDao] /
 * [SubjectDao] / [ExamDao] / [ReviewLogDao] 五路,mapper 成纯 Kotlin DTO。
 */
class RoomMasteryRepository @Inject constructor(
    private val db: ValvonorDatabase,
) : MasteryRepository {

    private val entryDao = db.reflectionEntryDao()
    private val sessionDao = db.homeworkSessionDao()
    private val subjectDao = db.subjectDao()
    private val examDao = db.examDao()
    private val reviewLogDao = db.reviewLogDao()

    /**
     * combine waits until each of the five flows has emitted once, then re-runs the whole mapping
     * on every later emission from any of them, using the latest list from each.
     */
    override fun observeMasteryData(): Flow<MasteryData> = combine(
        entryDao.observeAll(),
        sessionDao.observeAll(),
        subjectDao.observeAll(),
        examDao.observeAll(),
        reviewLogDao.observeLive(),
    ) { entries, sessions, subjects, exams, logs ->
        val groupBySession = sessions.associateBy({ it.id }, { it.importGroupName })
        // Both lookups are keyed by session id, so a card with a null sessionId, or one naming a
        // missing session, gets an empty import group name and a null subject.
        val subjectBySession = sessions.associateBy({ it.id }, { it.subjectId })
        MasteryData(
            cards = entries.map { entry ->
                MasteryCardRow(
                    entry.toEntrySnapshot(importGroupName = entry.sessionId?.let(groupBySession::get).orEmpty()),
                    entry.sessionId?.let(subjectBySession::get),
                )
            },
            logs = logs.map { MasteryLogRow(it.cardID, Instant.ofEpochMilli(it.reviewedAt), it.rating) },
            exams = exams.map { exam ->
                MasteryExamRow(
                    name = exam.name,
                    date = Instant.ofEpochMilli(exam.date),
                    prepStartDate = exam.prepStartDate?.let { Instant.ofEpochMilli(it) },
                    subjectIds = subjects.filter { it.examId == exam.id }.map { it.id },
                )
            },
            subjects = subjects.filterNot { it.isArchived }
                .map { SubjectRef(it.id, it.name, it.iconEmoji, it.order) },
        )
    }
}
