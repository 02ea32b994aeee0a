/*
 * Card counts split into mastered, reviewing and new, for a hero breakdown.
 */
package com.valvonor.memorycard.core.algorithm

data class HeroBreakdown(val mastered: Int, val reviewing: Int, val new: Int)
