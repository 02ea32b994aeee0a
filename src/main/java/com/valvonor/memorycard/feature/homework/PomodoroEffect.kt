/*
 * One-off alarm side effects: schedule or cancel the timed broadcast, and start or stop the
 * ringing sound.
 */
package com.valvonor.memorycard.feature.homework

sealed interface PomodoroEffect {
    data class ScheduleAlarm(val afterSeconds: Int, val soundId: String) : PomodoroEffect
    data object CancelAlarm : PomodoroEffect
    /** 当前应当响铃。 */
    data class PlayAlarm(val soundId: String) : PomodoroEffect
    /** 当前不应响铃：停掉铃声。 */
    data object StopAlarm : PomodoroEffect
}
