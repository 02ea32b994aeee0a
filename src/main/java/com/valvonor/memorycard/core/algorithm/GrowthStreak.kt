/*
 * Stateless streak rules: a bonus multiplier by streak length, a short label for it, one-step
 * streak advancement with makeup cards, and Monday-first weekly check-in flags.
 */
package com.valvonor.memorycard.core.algorithm

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlin.math.max

object GrowthStreak {
  const val maxMakeupCards = 2
  const val makeupCardInterval = 14

  /**
   * Tiers are checked from the highest down, so a streak of 30 gives 1.5 and 6 gives 1.0.
   */
  fun streakMultiplier(streak: Int): Double = when {
    streak >= 100 -> 2.0
    streak >= 30 -> 1.5
    streak >= 7 -> 1.25
    else -> 1.0
  }

  fun multiplierLabel(m: Double): String {
    val l = m.toLong()
    // Whole values print without a decimal point, so 2.0 gives "2", while 1.25 stays "1.25".
    return if (m == l.toDouble()) l.toString() else m.toString().trimEnd('0').trimEnd('.')
  }

  data class StreakAdvance(
    val streak: Int,
    val cards: Int,
    val consumedCard: Boolean,
    val countsAsNewDay: Boolean,
    val earnedCard: Boolean,
  )

  fun advanceStreak(
    current: Int,
    lastActive: Instant?,
    cards: Int,
    now: Instant,
    zone: ZoneId,
  ): StreakAdvance {
    if (lastActive == null) {
      return StreakAdvance(1, cards, false, true, false)
    }
    val prevDay = lastActive.atZone(zone).toLocalDate()
    val today = now.atZone(zone).toLocalDate()
    val gap = ChronoUnit.DAYS.between(prevDay, today)
    /**
     * On the same calendar day, or when now is earlier than lastActive, the streak is kept (at
     * least 1) and the call does not count as a new day.
     */
    if (gap <= 0) {
      return StreakAdvance(max(current, 1), cards, false, false, false)
    }
    // A single missed day can be bridged by spending a makeup card.
    val (newStreak, newCards, consumedCard) = when (gap) {
      1L -> Triple(current + 1, cards, false)
      2L -> {
        if (cards > 0) Triple(current + 1, cards - 1, true) else Triple(1, cards, false)
      }
      else -> Triple(1, cards, false)
    }
    /**
     * Every 14th streak day grants a card unless two are already held. For example, going from 13
     * to 14 with 1 card ends with 2 cards.
     */
    val crossedBonus = newStreak % makeupCardInterval == 0 && newCards < maxMakeupCards
    val finalCards = if (crossedBonus) newCards + 1 else newCards
    return StreakAdvance(newStreak, finalCards, consumedCard, true, crossedBonus)
  }

  fun weeklyDots(checkInDays: List<LocalDate>, now: Instant, zone: ZoneId): List<Boolean> {
    val today = now.atZone(zone).toLocalDate()
    // dayOfWeek.value is 1 on Monday, so the week runs Monday to Sunday. A Wednesday steps back 2
    // days.
    val weekStart = today.minusDays((today.dayOfWeek.value - 1).toLong())
    val daySet = checkInDays.toSet()
    return List(7) { i -> weekStart.plusDays(i.toLong()) in daySet }
  }
}
