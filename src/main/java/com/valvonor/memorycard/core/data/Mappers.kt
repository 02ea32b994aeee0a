/*
 * Converts stored entity records into domain models. Every field is copied across unchanged,
 * except the learner stage, which is parsed from its raw stored value.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.data.entity.AppSettingsEntity
import com.valvonor.memorycard.core.data.entity.StudentEntity
import com.valvonor.memorycard.core.model.AppSettings
import com.valvonor.memorycard.core.model.LearnerStage
import com.valvonor.memorycard.core.model.Student

/**
 * Maps a stored student row to Student. Only learnerStage is transformed, through
 * LearnerStage.fromRaw, and every other field is copied directly.
 */
fun StudentEntity.toDomain(): Student = Student(
    id = id,
    name = name,
    createdAt = createdAt,
    learnerStage = LearnerStage.fromRaw(learnerStage),
    updatedAt = updatedAt,
    deletedAt = deletedAt,
    ownerID = ownerID,
    stageStartYear = stageStartYear,
    stageProgram = stageProgram,
    enrollmentYear = enrollmentYear,
    avatarEmoji = avatarEmoji,
    gender = gender,
    birthday = birthday,
    avatarImageData = avatarImageData,
)

/**
 * Maps stored app settings to AppSettings field by field, with no defaults or conversions applied.
 */
fun AppSettingsEntity.toDomain(): AppSettings = AppSettings(
    id = id,
    pomodoroMinutes = pomodoroMinutes,
    examPrepMode = examPrepMode,
    updatedAt = updatedAt,
    deletedAt = deletedAt,
    theme = theme,
    pomodoroAlarmSoundID = pomodoroAlarmSoundID,
    dailyReviewTarget = dailyReviewTarget,
    homeHeroMode = homeHeroMode,
    reviewReminderHour = reviewReminderHour,
    reviewReminderMinute = reviewReminderMinute,
    dailyNewCardLimit = dailyNewCardLimit,
    avatarStyle = avatarStyle,
    hapticsEnabled = hapticsEnabled,
    checkInSoundEnabled = checkInSoundEnabled,
)
