package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.algorithm.GrowthOutcome

import kotlinx.coroutines.flow.Flow

/**
 * 首页数据仓库：对 UI 层隐藏数据来源细节。
 */
interface HomeRepository : QuizPromptDeckSource {

    /**
     * 首页核心数据流：todo、todaySessions 与 heroInput 等，见 [HomeCore]。
     */
    fun observeHomeData(): Flow<HomeCore>

    /**
     * 按 entryId 加载题目。
     */
    suspend fun loadQuestion(entryId: String): ResolveQuestionPayload?

    /** 提交一次作答，返回成长结果。 */
    suspend fun resolveQuestion(
        entryId: String,
        answer: String,
        addToReview: Boolean,
        photos: List<ByteArray>,
    ): GrowthOutcome?

    /**
     * This takes the same entryId as loadQuestion and resolveQuestion. Because it is a suspend
     * function it must run inside a coroutine, so UI callers should launch it rather than block on
     * it.
     */
    suspend fun softDeleteEntry(entryId: String)

    /** 按 id 加载一份学习记录详情。 */
    suspend fun loadSessionDetail(id: String): SessionDetail?

    // ---- 「成长」段 ----

    /**
     * 以 [Flow] 形式暴露成长状态摘要。
     */
    fun observeGrowth(): Flow<GrowthSummary?>

    /**
     * 以 [Flow] 形式暴露用户当前设置。
     */
    fun observeSettings(): Flow<AppSettingsSummary?>

    /**
     * 把庆祝日期记为当前时间。
     */
    suspend fun markCelebratedNow()
}
