package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.algorithm.CompletionResult
import com.valvonor.memorycard.core.algorithm.SessionSnapshot

/**
 * 科目计时主链的数据入口：会话、目标、火花、番茄计数、设置与完成。
 */
interface HomeworkFlowRepository {
    /** 进入科目：复用活动 session 或开新 session。 */
    suspend fun ensureSession(subjectId: String): FlowSession

    suspend fun loadSubject(subjectId: String): SubjectInfo?

    /** 全量科目名。 */
    suspend fun loadAllSubjectNames(): List<String>

    /** 某科目今天的 session 摘要。 */
    suspend fun loadTodaySessions(subjectId: String): List<SessionSnapshot>

    /** 丢弃一条空的 session。 */
    suspend fun discardEmptySession(sessionId: String)

    suspend fun loadActiveSubjects(): List<SubjectInfo>

    /** 新建科目，返回新建的科目信息；名称为空或重名时返回 null。 */
    suspend fun createSubject(
        name: String,
        colorKey: String,
    ): SubjectInfo?

    /**
     * Goal text, focus seconds, sparks and the pomodoro count are all keyed by sessionId. They
     * need a session id from ensureSession.
     */
    suspend fun saveGoal(
        sessionId: String,
        goalText: String,
    )

    /** 累加一段专注秒数。 */
    suspend fun addFocusSeconds(
        sessionId: String,
        delta: Int,
    )

    suspend fun markReachedReflection(sessionId: String)

    suspend fun appendSpark(
        sessionId: String,
        text: String,
    )

    suspend fun bumpPomodoroCount(sessionId: String)

    suspend fun loadPomodoroMinutes(): Int

    suspend fun loadBreakMinutes(): Int

    suspend fun saveBreakMinutes(minutes: Int)

    /** 头像形象；无设置行时为 "tree"。 */
    suspend fun loadAvatarStyle(): String

    /** 番茄闹铃音 id；无设置行或未知 id 时取默认音。 */
    suspend fun loadAlarmSoundId(): String

    suspend fun completeSession(
        sessionId: String,
        goalCompleted: Boolean?,
        entries: List<ReflectionDraft>,
    ): CompletionResult
}
