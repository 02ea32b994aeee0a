/*
 * Maps Room exam and subject rows into the exam screens' models and writes exam edits back. Both
 * observe methods combine the exam and subject streams, so a change to either table emits a new
 * list. Writes run in one database transaction, so the exam row and the subject bindings change
 * together.
 */
package com.valvonor.memorycard.core.data

import androidx.room.withTransaction
import com.valvonor.memorycard.core.data.entity.ExamEntity
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** 基于 Room 的考试仓库；考试与科目的绑定只记录在 Subject.examId 上。 */
class RoomExamRepository @Inject constructor(
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
) : ExamRepository {

    private val examDao = db.examDao()
    private val subjectDao = db.subjectDao()

    /**
     * Subjects with no exam are dropped before counting, and exams with no bound subject get 0.
     * Archived subjects are not filtered here. For example, two subjects bound to A and one
     * unbound gives A a count of 2.
     */
    override fun observeExams(): Flow<List<ExamListItem>> =
        combine(examDao.observeAll(), subjectDao.observeAll()) { entities, subjects ->
            val subjectCounts = subjects
                .filter { it.examId != null }
                .groupingBy { it.examId }
                .eachCount()
            entities.map { exam ->
                ExamListItem(
                    exam = Exam(
                        id = exam.id,
                        name = exam.name,
                        date = Instant.ofEpochMilli(exam.date),
                        prepStartDate = exam.prepStartDate?.let { Instant.ofEpochMilli(it) },
                    ),
                    boundSubjectCount = subjectCounts[exam.id] ?: 0,
                )
            }
        }

    override fun observeSubjectOptions(): Flow<List<ExamSubjectOption>> =
        combine(subjectDao.observeAll(), examDao.observeAll()) { subjects, exams ->
            val examNameById = exams.associate { it.id to it.name }
            // Archived subjects are not offered; examName is null when the bound exam is not
            // in the list.
            subjects.filter { !it.isArchived }.map {
                ExamSubjectOption(
                    id = it.id,
                    name = it.name,
                    colorKey = it.colorKey,
                    examId = it.examId,
                    examName = it.examId?.let(examNameById::get),
                )
            }
        }

    /**
     * Returns null when there is no exam row for the id. subjectIds holds the subjects currently
     * bound to it.
     */
    override suspend fun getExamEdit(id: String): ExamEdit? {
        val exam = examDao.getById(id) ?: return null
        val subjectIds = subjectDao.getByExamId(id).map { it.id }.toSet()
        return ExamEdit(
            id = exam.id,
            name = exam.name,
            date = Instant.ofEpochMilli(exam.date),
            prepStartDate = exam.prepStartDate?.let { Instant.ofEpochMilli(it) },
            subjectIds = subjectIds,
        )
    }

    override suspend fun saveExam(edit: ExamEdit) {
        // Trims the name, then keeps at most 20 characters. A blank result returns before anything
        // is written.
        val name = edit.name.trim().take(20)
        if (name.isBlank()) return
        val now = time.nowMillis()
        db.withTransaction {
            // A null id creates a new exam with a random UUID. An existing row keeps its
            // createdAt, and saving resets deletedAt to null.
            val targetId = edit.id ?: UUID.randomUUID().toString()
            val existing = edit.id?.let { examDao.getById(it) }
            // A prep start later than the exam date is clamped to the exam date. A null start
            // stays null.
            val normalizedStart = edit.prepStartDate?.let {
                if (it.isAfter(edit.date)) edit.date else it
            }
            examDao.upsert(
                ExamEntity(
                    id = targetId,
                    date = edit.date.toEpochMilli(),
                    name = name,
                    prepStartDate = normalizedStart?.toEpochMilli(),
                    createdAt = existing?.createdAt ?: now,
                    updatedAt = now,
                    deletedAt = null,
                ),
            )
            // Read after the upsert but before any binding changes.
            val currentSubjectIds = subjectDao.getByExamId(targetId).map { it.id }.toSet()
            subjectDao.getAllLive().forEach { entity ->
                val shouldLink = edit.subjectIds.contains(entity.id)
                val currentlyLinked = currentSubjectIds.contains(entity.id)
                when {
                    // Only subjects from getAllLive are considered. A selected subject bound to
                    // another exam is moved to this one.
                    shouldLink && entity.examId != targetId ->
                        subjectDao.setExamId(entity.id, targetId, now)
                    // Unbinds only subjects that were bound to this exam, so bindings to other
                    // exams stay as they are.
                    !shouldLink && currentlyLinked ->
                        subjectDao.setExamId(entity.id, null, now)
                    else -> { /* no-op */ }
                }
            }
        }
    }

    override suspend fun deleteExam(id: String) {
        val now = time.nowMillis()
        db.withTransaction {
            // An unknown id leaves the database unchanged. Deletion stamps deletedAt instead of
            // removing the row.
            val existing = examDao.getById(id) ?: return@withTransaction
            examDao.upsert(existing.copy(updatedAt = now, deletedAt = now))
            subjectDao.clearExamBinding(id, now)
        }
    }
}
