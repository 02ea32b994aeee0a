/*
 * Immutable value holding one day's date, level and today/future flags.
 */
package com.valvonor.memorycard.core.designsystem.components

import java.time.LocalDate

data class HeatDayCell(
    val date: LocalDate,
    val day: Int,
    val level: Int,
    val isToday: Boolean,
    val isFuture: Boolean,
)
