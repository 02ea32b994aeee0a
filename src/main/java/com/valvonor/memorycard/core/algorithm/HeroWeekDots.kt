/*
 * Day check-in flags, such as those from weeklyDots, with the index of today.
 */
package com.valvonor.memorycard.core.algorithm

data class HeroWeekDots(
  val flags: List<Boolean>,
  val todayIndex: Int,
)
