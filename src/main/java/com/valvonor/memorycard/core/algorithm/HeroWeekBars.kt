/*
 * Minutes for each day of a week, with todayIndex marking today's entry.
 */
package com.valvonor.memorycard.core.algorithm

data class HeroWeekBars(
  val minutes: List<Int>,
  val todayIndex: Int,
)
