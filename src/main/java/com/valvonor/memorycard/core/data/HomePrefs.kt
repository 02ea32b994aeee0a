/*
 * Stores the day each of two home-screen notices was last dismissed: flows observe the saved
 * dayKey, and suspend setters overwrite it.
 */
package com.valvonor.memorycard.core.data

import kotlinx.coroutines.flow.Flow

/**
 * 首页一次性提示的“已关闭日期”存取接口，以 `dayKey` 记录关闭的那一天。
 */
interface HomePrefs {
    /** 最后一次“权益提示”被关闭的 dayKey。 */
    fun observeEntitlementNoticeDismissedDay(): Flow<String?>
    /** 最后一次“考前倒计时横幅”被关闭的 dayKey。 */
    fun observeExamCountdownDismissedDay(): Flow<String?>
    suspend fun setEntitlementNoticeDismissedDay(dayKey: String)
    suspend fun setExamCountdownDismissedDay(dayKey: String)
}
