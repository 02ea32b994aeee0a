/*
 * Defines exam storage: two flows to observe exams and subject options, plus suspend calls to load
 * one draft, save a draft and delete by id.
 */
package com.valvonor.memorycard.core.data

import kotlinx.coroutines.flow.Flow

interface ExamRepository {
    fun observeExams(): Flow<List<ExamListItem>>
    fun observeSubjectOptions(): Flow<List<ExamSubjectOption>>
    /** 按 id 读取考试编辑稿；考试不存在时返回 null。 */
    suspend fun getExamEdit(id: String): ExamEdit?
    suspend fun saveExam(edit: ExamEdit)
    suspend fun deleteExam(id: String)
}
