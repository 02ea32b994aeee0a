package com.valvonor.memorycard.core.update

import kotlinx.coroutines.flow.Flow

/**
 * 更新链轻量缓存的抽象：VM 只面对"最近一次成功拉到的 manifest 原文"与
 * "最近一次自动检查的本地日期"两个值（均可空）。
 */
interface UpdatePrefs {
    /** 最近一次成功拉到的 manifest 原文（JSON 字符串）；null = 从未成功拉取过。 */
    fun observeCachedLatest(): Flow<String?>

    /** 最近一次自动检查的本地日期；null = 从未自动检查过。 */
    fun observeLastCheckDay(): Flow<String?>

    /** 设置最新 manifest 原文缓存，null 清空。 */
    suspend fun setCachedLatest(body: String?)

    /** 记录自动检查日期，null 清空。 */
    suspend fun setLastCheckDay(day: String?)
}
