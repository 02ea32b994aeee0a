package com.valvonor.memorycard.core.data

import kotlinx.coroutines.flow.Flow

interface ExamRepository {
    fun observeExams(): Flow<List<ExamListItem>>
    fun observeSubjectOptions(): Flow<List<ExamSubjectOption>>
    /**
     * The id argument is nullable, matching the nullable id in ExamEdit.
     */
    suspend fun getExamEdit(id: String?): ExamEdit
    suspend fun saveExam(edit: ExamEdit)
    suspend fun deleteExam(id: String)
}
