package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.model.LeechCard
import com.valvonor.memorycard.core.model.LeechCardEdit

/**
 * leech 词条的取数与编辑契约。
 */
interface LeechRepository {
    /** 读取全部 leech 词条。 */
    suspend fun loadLeechDeck(): List<LeechCard>

    /** 保存 leech 词条的编辑。 */
    suspend fun saveLeechCard(edit: LeechCardEdit)

    /** 跳过一条 leech 词条。 */
    suspend fun skipLeechCard(cardId: String)
}
