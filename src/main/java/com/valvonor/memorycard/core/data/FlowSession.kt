/*
 * Records one focus session; pomodoroCount defaults to zero and pendingSparks to an empty list.
 */
package com.valvonor.memorycard.core.data

data class FlowSession(
    val id: String,
    val focusSeconds: Int,
    val reachedReflection: Boolean,
    val goalText: String,
    val pomodoroCount: Int = 0,
    val pendingSparks: List<String> = emptyList(),
)
