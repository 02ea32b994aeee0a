package com.valvonor.memorycard.core.entitlement

import kotlinx.coroutines.flow.Flow

/**
 * 上次确认快照的持久化。读缓存失败不向上抛,按「从没拉到过」返回 null。
 */
interface EntitlementPrefs {
    /** 当前快照流(未拉取过为 null)。 */
    fun observe(): Flow<EntitlementSnapshot?>

    /** 覆盖保存快照。 */
    suspend fun save(snapshot: EntitlementSnapshot)
}
