/*
 * One hero card: a required badge and title, with optional number, subtitle, pill, week dots or
 * bars, breakdown, progress and action, which default to null.
 */
package com.valvonor.memorycard.core.algorithm

data class HeroContent(
  val badgeText: String,
  val title: String,
  val bigNumber: String? = null,
  val bigNumberPrefix: String? = null,
  val bigNumberUnit: String? = null,

  val subtitle: String? = null,

  val pill: String? = null,
  val weekDots: HeroWeekDots? = null,
  val weekBars: HeroWeekBars? = null,
  val breakdown: HeroBreakdown? = null,
  val progress: Double? = null,

  val dismissible: Boolean = false,
  val cta: String? = null,
)
