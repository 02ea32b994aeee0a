/*
 * Shared numeric helpers that round to eight decimal places (half-even) and clamp values into a
 * range.
 */
package com.valvonor.memorycard.core.algorithm.fsrs

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.max
import kotlin.math.min

fun Double.toFixed8(): Double = BigDecimal(this).setScale(8, RoundingMode.HALF_EVEN).toDouble()

fun clamp(value: Double, minV: Double, maxV: Double): Double {
    return min(max(value, minV), maxV)
}
