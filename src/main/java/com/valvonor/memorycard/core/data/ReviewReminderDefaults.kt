/*
 * Holds the default daily reminder time, which is 18:00.
 */
package com.valvonor.memorycard.core.data

/** 复习提醒时间默认值。 */
object ReviewReminderDefaults {
    /**
     * Hour on a 24-hour clock.
     */
    const val HOUR = 18
    const val MINUTE = 0
}
