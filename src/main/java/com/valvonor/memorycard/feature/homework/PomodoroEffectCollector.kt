/*
 * Turns each emitted Pomodoro effect into a call on the haptics, the alarm player or the alarm
 * scheduler, so a flow of effects can be collected straight into these three.
 */
package com.valvonor.memorycard.feature.homework

import com.valvonor.memorycard.core.designsystem.AppHaptics
import com.valvonor.memorycard.core.designsystem.HapticEvent
import kotlinx.coroutines.flow.FlowCollector

internal class PomodoroEffectCollector(
    private val haptics: AppHaptics,
    private val player: PomodoroAlarmPlayer,
    private val scheduler: PomodoroAlarmScheduler,
) : FlowCollector<PomodoroEffect> {
    override suspend fun emit(value: PomodoroEffect) {
        when (val effect = value) {
            is PomodoroEffect.PlayAlarm -> {
                // A fired alarm plays the finish haptic just before the sound starts.
                haptics.play(HapticEvent.POMODORO_FINISH)
                player.play(effect.soundId)
            }

            // Stopping a playing sound and cancelling a scheduled alarm are separate effects,
            // handled by the player and the scheduler respectively.
            PomodoroEffect.StopAlarm -> player.stop()
            is PomodoroEffect.ScheduleAlarm -> scheduler.schedule(effect.afterSeconds, effect.soundId)
            PomodoroEffect.CancelAlarm -> scheduler.cancel()
        }
    }
}
