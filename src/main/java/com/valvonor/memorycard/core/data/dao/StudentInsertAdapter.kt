/*
 * Writes one StudentEntity as a student row. bind fills the 14 placeholders from createQuery in
 * column order. Most fields are nullable and each gets either an explicit NULL or its unwrapped
 * value, so a reused statement never keeps an earlier entity's binding.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.valvonor.memorycard.core.data.entity.StudentEntity

/**
 * Bind-only insert adapter for [StudentEntity].
 *
 * Params 1-3 (id, name, createdAt) and 5 (updatedAt) are non-null and
 * bind unconditionally. The other params are nullable and use the
 * `bindNull(i) else bindXxx(i, v)` unwrap pattern.
 */
class StudentInsertAdapter : EntityInsertAdapter<StudentEntity>() {
    /**
     * The column order differs from the other tables: learnerStage comes at index 4, updatedAt at
     * 5 and deletedAt at 6. Indices in bind must follow this list, not the pattern of other
     * adapters. OR ABORT makes a conflict fail with an error.
     */
    override fun createQuery(): String = "INSERT OR ABORT INTO `student` (`id`,`name`,`createdAt`,`learnerStage`,`updatedAt`,`deletedAt`,`stageStartYear`,`stageProgram`,`enrollmentYear`,`avatarEmoji`,`gender`,`birthday`,`avatarImageData`,`ownerID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    override fun bind(statement: SQLiteStatement, entity: StudentEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.createdAt)
        // learnerStage is a nullable String, so the local copy lets Kotlin smart-cast it to
        // non-null for bindText.
        val _tmpLearnerStage = entity.learnerStage
        if (_tmpLearnerStage == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpLearnerStage)
        }
        statement.bindLong(5, entity.updatedAt)
        val _tmpDeletedAt = entity.deletedAt
        if (_tmpDeletedAt == null) {
            statement.bindNull(6)
        } else {
            statement.bindLong(6, _tmpDeletedAt)
        }
        // stageStartYear is a nullable Int. It is widened with toLong only after the null check,
        // so a year of 2020 binds as 2020L and a null binds NULL.
        val _tmpStageStartYear = entity.stageStartYear
        if (_tmpStageStartYear == null) {
            statement.bindNull(7)
        } else {
            statement.bindLong(7, _tmpStageStartYear.toLong())
        }
        val _tmpStageProgram = entity.stageProgram
        if (_tmpStageProgram == null) {
            statement.bindNull(8)
        } else {
            statement.bindText(8, _tmpStageProgram)
        }
        // enrollmentYear follows the same Int-to-Long rule as stageStartYear.
        val _tmpEnrollmentYear = entity.enrollmentYear
        if (_tmpEnrollmentYear == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, _tmpEnrollmentYear.toLong())
        }
        val _tmpAvatarEmoji = entity.avatarEmoji
        if (_tmpAvatarEmoji == null) {
            statement.bindNull(10)
        } else {
            statement.bindText(10, _tmpAvatarEmoji)
        }
        val _tmpGender = entity.gender
        if (_tmpGender == null) {
            statement.bindNull(11)
        } else {
            statement.bindText(11, _tmpGender)
        }
        val _tmpBirthday = entity.birthday
        if (_tmpBirthday == null) {
            statement.bindNull(12)
        } else {
            statement.bindLong(12, _tmpBirthday)
        }
        // avatarImageData is stored as a BLOB through bindBlob when present, and as NULL
        // otherwise.
        val _tmpAvatarImageData = entity.avatarImageData
        if (_tmpAvatarImageData == null) {
            statement.bindNull(13)
        } else {
            statement.bindBlob(13, _tmpAvatarImageData)
        }
        // ownerID fills the 14th and last placeholder. A new column needs both a query entry and a
        // bind call at index 15.
        val _tmpOwnerID = entity.ownerID
        if (_tmpOwnerID == null) {
            statement.bindNull(14)
        } else {
            statement.bindText(14, _tmpOwnerID)
        }
    }
}
