/*
 * Computes counts, classifications and urgency weights over EntrySnapshot lists, and keeps no
 * state. Many functions filter through isActive. Day and week boundaries use local dates in the
 * ZoneId passed in, so one instant can fall on different days in different zones. conquestStats
 * uses the looser joinedReview filter instead.
 */
package com.valvonor.memorycard.core.algorithm

import com.valvonor.memorycard.core.model.MasteryState
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit

object MemoryBank {

    /**
     * An active entry must have a scheduled next review; in-review entries with no date are
     * covered by isPooledNew instead.
     */
    fun isActive(e: EntrySnapshot): Boolean =
        e.inReview && e.nextReviewDate != null && e.deletedAt == null && !e.isOpenQuestion

    fun activeCount(entries: List<EntrySnapshot>): Int = entries.count { isActive(it) }

    fun masteredCount(entries: List<EntrySnapshot>): Int =
        entries.count { isActive(it) && it.mastery == MasteryState.MASTERED }

    data class Breakdown(val mastered: Int, val reviewing: Int, val new: Int)

    fun breakdown(entries: List<EntrySnapshot>): Breakdown {
        var m = 0; var r = 0; var n = 0
        for (e in entries) {
            if (!isActive(e)) continue
            // Mastery is checked first, so a mastered entry never reaches the new or reviewing
            // branch; an active entry with no lastReviewedAt counts as new.
            when {
                e.mastery == MasteryState.MASTERED -> m++
                e.lastReviewedAt == null -> n++
                else -> r++
            }
        }
        return Breakdown(m, r, n)
    }

    fun recentlyAddedCount(entries: List<EntrySnapshot>, now: Instant, zone: ZoneId): Int {
        val weekStart = startOfWeek(now, zone)
        // A createdAt exactly at week start counts, since the check is not-before.
        return entries.count { isActive(it) && !it.createdAt.isBefore(weekStart) }
    }

    fun startOfWeek(now: Instant, zone: ZoneId): Instant {
        val d = now.atZone(zone).toLocalDate()
        // dayOfWeek.value runs from Monday=1 to Sunday=7, so a Wednesday steps back 2 days and a
        // Sunday 6, landing on Monday's local midnight.
        return d.minusDays((d.dayOfWeek.value - 1).toLong()).atStartOfDay(zone).toInstant()
    }

    private fun isOverdue(e: EntrySnapshot, now: Instant): Boolean {
        val due = e.nextReviewDate ?: return false
        return due.isBefore(now)
    }

    fun isDue(e: EntrySnapshot, now: Instant, zone: ZoneId): Boolean {
        if (!isActive(e)) return false
        val due = e.nextReviewDate?.atZone(zone)?.toLocalDate() ?: return false
        val today = now.atZone(zone).toLocalDate()
        // Any past instant counts, and so does a due time later today, because for today only the
        // local date is compared.
        return isOverdue(e, now) || due == today
    }

    fun dueCount(entries: List<EntrySnapshot>, now: Instant, zone: ZoneId): Int =
        entries.count { isDue(it, now, zone) }

    fun overdueCount(entries: List<EntrySnapshot>, now: Instant): Int =
        entries.count { isActive(it) && isOverdue(it, now) }

    fun urgencyWeight(e: EntrySnapshot, now: Instant, zone: ZoneId): Double {
        val due = e.nextReviewDate ?: return 0.0
        val nowDate = now.atZone(zone).toLocalDate()
        val dueDate = due.atZone(zone).toLocalDate()
        val days = ChronoUnit.DAYS.between(nowDate, dueDate).toInt()
        // A null date gives 0.0. More than 3 days ahead gives 0.2, and 1 to 3 days gives 0.35.
        // Today gives 0.5, rising 0.5/7 per overdue day: 3 days late gives about 0.71, and the cap
        // of 1.0 is reached at 7.
        return when {
            days > 3 -> 0.2
            days > 0 -> 0.35
            else -> minOf(1.0, kotlin.math.abs(minOf(days, 0)) / 7.0 * 0.5 + 0.5)
        }
    }

    fun reviewedToday(entries: List<EntrySnapshot>, now: Instant, zone: ZoneId): Int {
        val today = now.atZone(zone).toLocalDate()
        return entries.count {
            // Counts any undeleted entry reviewed on today's local date, whether or not it is
            // still active.
            it.deletedAt == null && it.lastReviewedAt?.atZone(zone)?.toLocalDate() == today
        }
    }

    /**
     * A target of 0 or less always yields true.
     */
    fun dailyReviewDone(
        entries: List<EntrySnapshot>,
        now: Instant,
        zone: ZoneId,
        target: Int,
    ): Boolean = dueCount(entries, now, zone) == 0 || reviewedToday(entries, now, zone) >= target

    data class ConquestStats(
        val total: Int,
        val conquered: Int,
        val recentlyMastered: Int,
    )

    private fun joinedReview(e: EntrySnapshot): Boolean = e.inReview && e.deletedAt == null

    fun conquestStats(entries: List<EntrySnapshot>, now: Instant, zone: ZoneId): ConquestStats {
        val weekStart = startOfWeek(now, zone)
        var total = 0
        var conquered = 0
        var recent = 0
        for (e in entries) {
            if (!joinedReview(e)) continue
            total++
            if (e.mastery == MasteryState.MASTERED) {
                // Mastered entries without masteredAt count as conquered but never as recent.
                conquered++
                e.masteredAt?.let { if (!it.isBefore(weekStart)) recent++ }
            }
        }
        return ConquestStats(total, conquered, recent)
    }

    fun hasReviewHistory(e: EntrySnapshot): Boolean =
        e.lastReviewedAt != null || e.fsrsReps > 0 || e.mastery == MasteryState.MASTERED ||
            e.masteredAt != null

    fun isPooledNew(e: EntrySnapshot): Boolean =
        e.inReview && e.nextReviewDate == null && e.deletedAt == null && !e.isOpenQuestion &&
            !hasReviewHistory(e)

    fun isManageable(e: EntrySnapshot): Boolean = e.deletedAt == null && e.isPlainGain
}
