/*
 * Minimal subject reference carried in StatsData.
 */
package com.valvonor.memorycard.core.data

data class SubjectRef(val id: String, val name: String, val iconEmoji: String, val order: Int)
