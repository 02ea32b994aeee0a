package com.valvonor.memorycard.core.data

import kotlinx.coroutines.flow.Flow

/**
 * 卡片读写路径：卡片列表、可选学科、保存、载入编辑器与删除。详见 [MemoryCardRow]。
 */
interface MemoryCardRepository {
    /** 实时发出卡片列表。 */
    fun observeCards(scope: MemoryCardScope): Flow<List<MemoryCardRow>>

    /** 实时发出可选学科。 */
    fun observeSubjectChips(): Flow<List<SubjectRef>>

    /** 保存卡片（见 [MemoryCardEdit]），返回保存结果（见 [MemoryCardSaveResult]）。 */
    suspend fun saveCard(edit: MemoryCardEdit): MemoryCardSaveResult

    /** 载入编辑器：条目 + 已有题干 + 主/出题图清单 + 学习状态（见 [MemoryCardDetail]）。 */
    suspend fun loadCard(entryId: String): MemoryCardDetail?

    /** 软删卡片。 */
    suspend fun softDeleteCard(entryId: String)
}
