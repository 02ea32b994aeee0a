/*
 * Scheduling hook for the daily review reminder, implemented on the platform side.
 */
package com.valvonor.memorycard.core.data

/**
 * 复习提醒的定时接缝，由平台侧实现。
 */
interface ReviewReminderScheduler {
    /**
     * Non-suspending counterpart to rescheduleNow that can be called outside a coroutine.
     */
    fun reschedule()
    /** 确保提醒已排期。 */
    fun ensureScheduled()
    /** 立即重新排期。 */
    suspend fun rescheduleNow()
}
