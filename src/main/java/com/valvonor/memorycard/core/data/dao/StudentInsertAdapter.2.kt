package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.valvonor.memorycard.core.data.entity.StudentEntity

/**
 * Binds a StudentEntity to the fourteen placeholders of its insert; each index is that column's
 * position in the list below, counting from 1.
 */
internal class StudentInsertAdapter : EntityInsertAdapter<StudentEntity>() {
  /**
   * OR REPLACE deletes any row that clashes on a unique or primary key and writes this one
   * instead, so saving an existing student overwrites every column.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `student` (`id`,`name`,`createdAt`,`learnerStage`,`updatedAt`,`deletedAt`,`stageStartYear`,`stageProgram`,`enrollmentYear`,`avatarEmoji`,`gender`,`birthday`,`avatarImageData`,`ownerID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: StudentEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.name)
    statement.bindLong(3, entity.createdAt)
    val _tmpLearnerStage: String? = entity.learnerStage
    if (_tmpLearnerStage == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpLearnerStage)
    }
    statement.bindLong(5, entity.updatedAt)
    val _tmpDeletedAt: Long? = entity.deletedAt
    if (_tmpDeletedAt == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpDeletedAt)
    }
    val _tmpStageStartYear: Int? = entity.stageStartYear
    if (_tmpStageStartYear == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmpStageStartYear.toLong())
    }
    val _tmpStageProgram: String? = entity.stageProgram
    if (_tmpStageProgram == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpStageProgram)
    }
    val _tmpEnrollmentYear: Int? = entity.enrollmentYear
    if (_tmpEnrollmentYear == null) {
      statement.bindNull(9)
    } else {
      statement.bindLong(9, _tmpEnrollmentYear.toLong())
    }
    val _tmpAvatarEmoji: String? = entity.avatarEmoji
    if (_tmpAvatarEmoji == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmpAvatarEmoji)
    }
    val _tmpGender: String? = entity.gender
    if (_tmpGender == null) {
      statement.bindNull(11)
    } else {
      statement.bindText(11, _tmpGender)
    }
    val _tmpBirthday: Long? = entity.birthday
    if (_tmpBirthday == null) {
      statement.bindNull(12)
    } else {
      statement.bindLong(12, _tmpBirthday)
    }
    // A null image is stored as SQL NULL, not as an empty blob.
    val _tmpAvatarImageData: ByteArray? = entity.avatarImageData
    if (_tmpAvatarImageData == null) {
      statement.bindNull(13)
    } else {
      statement.bindBlob(13, _tmpAvatarImageData)
    }
    val _tmpOwnerID: String? = entity.ownerID
    if (_tmpOwnerID == null) {
      statement.bindNull(14)
    } else {
      statement.bindText(14, _tmpOwnerID)
    }
  }
}
