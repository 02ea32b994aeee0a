/*
 * Lets code without constructor injection fetch the singleton alarm scheduler and player from
 * Hilt.
 */
package com.valvonor.memorycard.feature.homework

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PomodoroPlatformEntryPoint {
    fun alarmScheduler(): PomodoroAlarmScheduler
    fun alarmPlayer(): PomodoroAlarmPlayer
}
