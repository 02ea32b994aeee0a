/*
 * Builds import group names, falling back to the subject and a month-day date when no name is
 * stored.
 */
package com.valvonor.memorycard.core.algorithm

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Default group names for imported card packs. */
object ImportGroup {
    /**
     * Single M and d give no zero padding, e.g. April 7 becomes "4月7日".
     */
    private val monthDay = DateTimeFormatter.ofPattern("M月d日")

    /** 未选科时默认「未分科 · 4月17日」。 */
    fun defaultName(subjectName: String?, date: LocalDate): String {
        val subject = subjectName?.trim()?.takeIf { it.isNotEmpty() } ?: "未分科"
        return "$subject · ${date.format(monthDay)}"
    }

    /**
     * A null or blank stored name falls back to the default name.
     */
    fun displayName(storedGroupName: String?, subjectName: String?, date: LocalDate): String {
        val trimmed = storedGroupName?.trim().orEmpty()
        return trimmed.ifEmpty { defaultName(subjectName, date) }
    }
}
