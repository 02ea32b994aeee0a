/*
 * Builds Monday-first weekday labels from DayOfWeek order, in narrow and short styles.
 */
package com.valvonor.memorycard.feature.growth

import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

/** 周起始：周一。 */
object WeekdayLabels {
    /**
     * Recomputed on every read, following the current default locale.
     */
    val veryShortMondayFirst: List<String>
        get() = DayOfWeek.entries.map {
            it.getDisplayName(TextStyle.NARROW, Locale.getDefault())
        }

    val shortMondayFirst: List<String>
        get() = DayOfWeek.entries.map {
            it.getDisplayName(TextStyle.SHORT, Locale.getDefault())
        }
}
