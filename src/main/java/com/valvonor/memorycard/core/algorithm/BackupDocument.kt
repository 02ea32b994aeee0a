/*
 * Holds one serializable snapshot of a student's records and settings; exportedAt is a Long
 * encoded through IsoDateSerializer.
 */
package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.Serializable

/**
 * Every field but exportedAt has a default, so input missing those keys still decodes; exams,
 * reviewLogs and dailyCheckIns default to null, keeping an absent key distinct from an empty list.
 */
@Serializable
data class BackupDocument(
    val schemaVersion: Int = 1,
    @Serializable(with = IsoDateSerializer::class)
    val exportedAt: Long,
    val student: StudentDTO? = null,
    val settings: SettingsDTO? = null,
    val growth: GrowthDTO? = null,
    val achievements: List<AchievementDTO> = emptyList(),
    val subjects: List<SubjectDTO> = emptyList(),
    val knowledgePoints: List<KnowledgePointDTO> = emptyList(),
    val sessions: List<SessionDTO> = emptyList(),
    val reflectionEntries: List<EntryDTO> = emptyList(),
    val photos: List<PhotoDTO> = emptyList(),
    val exams: List<ExamDTO>? = null,
    val reviewLogs: List<ReviewLogDTO>? = null,
    val dailyCheckIns: List<DailyCheckInDTO>? = null,
)
