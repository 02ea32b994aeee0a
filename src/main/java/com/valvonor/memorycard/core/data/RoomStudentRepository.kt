package com.valvonor.memorycard.core.data

import androidx.room.withTransaction
import com.valvonor.memorycard.core.algorithm.GradeMath
import com.valvonor.memorycard.core.data.entity.AppSettingsEntity
import com.valvonor.memorycard.core.data.entity.StudentEntity
import com.valvonor.memorycard.core.model.AvatarChoice
import com.valvonor.memorycard.core.model.LearnerStage
import com.valvonor.memorycard.core.model.ProfileEdit
import com.valvonor.memorycard.core.model.Student
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * `StudentRepository`'s Room implementation: [db].studentDao (single student/profile)
 * + appSettingsDao (pomodoro + exam-prep).
 * [createStudent] runs in ONE transaction: upsert the Student (created and stamped now), then
 * upsert AppSettings (pomodoro minutes + examPrepMode from GradeMath.seedExamPrep(learnerStage)).
 */
class RoomStudentRepository @Inject constructor(
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
) : StudentRepository {

    private val studentDao = db.studentDao()

    private val appSettingsDao = db.appSettingsDao()

    override fun observeStudent(): Flow<Student?> =
        studentDao.observeFirst().map { it?.toDomain() }

    /** The creation gate: a Student row exists. */
    override fun hasStudent(): Flow<Boolean> =
        studentDao.count().map { it > 0 }

    override suspend fun createStudent(
        name: String,
        learnerStage: LearnerStage?,
        pomodoroMinutes: Int,
        ownerID: String?,
    ) {
        // Read once, so createdAt, updatedAt and the settings' updatedAt all carry the same
        // timestamp.
        val now = time.nowMillis()
        // Both rows commit together or not at all, so hasStudent never turns true while the
        // settings row is missing.
        db.withTransaction {
            studentDao.upsert(
                StudentEntity(
                    id = UUID.randomUUID().toString(),
                    name = name,
                    createdAt = now,
                    learnerStage = learnerStage?.raw,
                    updatedAt = now,
                    deletedAt = null,
                    // The account anchor: use the supplied id when non-empty, else mint one
                    ownerID = ownerID?.takeIf { it.isNotEmpty() } ?: OwnerIDAnchor.mint(),
                ),
            )
            appSettingsDao.upsert(
                AppSettingsEntity(
                    id = UUID.randomUUID().toString(),
                    pomodoroMinutes = pomodoroMinutes,
                    examPrepMode = GradeMath.seedExamPrep(learnerStage),
                    updatedAt = now,
                    null,
                ),
            )
        }
    }

    override suspend fun updateProfile(edit: ProfileEdit) {
        // Trimmed first, so a whitespace-only name counts as blank and keeps the old one.
        val name = edit.name.trim()
        val now = time.nowMillis()
        db.withTransaction {
            // With no Student row, nothing is written and the edit is dropped.
            val current = studentDao.getFirst() ?: return@withTransaction
            // Emoji and photo are exclusive: a preset clears the photo, a photo clears the emoji,
            // and Keep carries both over.
            val (emoji, image) = when (val a = edit.avatar) {
                is AvatarChoice.Keep -> current.avatarEmoji to current.avatarImageData
                is AvatarChoice.Clear -> null to null
                is AvatarChoice.Preset -> a.key to null
                is AvatarChoice.Photo -> null to a.bytes
            }
            // Only name and avatar can keep old values; stage, year, gender and birthday take the
            // edit as given, so null clears them.
            studentDao.upsert(
                current.copy(
                    // A blank name keeps the old one
                    name = name.ifBlank { current.name },
                    learnerStage = edit.learnerStage?.raw,
                    // Always stamped on save
                    updatedAt = now,
                    stageStartYear = edit.stageStartYear,
                    // null value = cleared
                    stageProgram = edit.stageProgram,
                    avatarEmoji = emoji,
                    avatarImageData = image,
                    gender = edit.gender,
                    birthday = edit.birthday,
                ),
            )
        }
    }
}
