/*
 * Builds the whole Stats screen state in one call from a StatsData snapshot, the user's
 * WallFilter, the premium flag, the clock and the zone. Header counts come from gated entries and
 * the pie from history-gated sessions. Subject chips come from wall records that have a subject,
 * and the wall list comes from date-gated records that are filtered, paged and grouped by month
 * and day.
 */
package com.valvonor.memorycard.feature.stats

import com.valvonor.memorycard.core.algorithm.ImportedCardGate
import com.valvonor.memorycard.core.algorithm.KnowledgeWall
import com.valvonor.memorycard.core.algorithm.MemoryBank
import com.valvonor.memorycard.core.algorithm.StatsHistoryGate
import com.valvonor.memorycard.core.algorithm.StudyTimeStats
import com.valvonor.memorycard.core.algorithm.SubjectChipRow
import com.valvonor.memorycard.core.data.StatsData
import com.valvonor.memorycard.core.data.SubjectRef
import com.valvonor.memorycard.core.data.WallSession
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Pure assembly of the Stats screen state: gate → pick → aggregate/partition/group.
 * No I/O, no Android types.
 */
object StatsPresenter {
    /**
     * Number of wall records grouped while showAll is off; totalMatching still reports the full
     * count.
     */
    const val PAGE_SIZE = 20

    fun build(
        data: StatsData,
        filter: WallFilter,
        premium: Boolean,
        now: Instant,
        zone: ZoneId,
    ): StatsUiState {
        // ── Header metrics (gated) ──
        val available = ImportedCardGate.onCurve(data.entries, premium)
        val active = MemoryBank.activeCount(available)
        val dueNow = MemoryBank.dueCount(available, now, zone)
        // Focus minutes are taken from all sessions, not from the history-gated list that feeds
        // the pie.
        val monthMinutes = StudyTimeStats.monthFocusMinutes(data.sessions, now, zone)

        // ── Pie (gated by history depth) ──
        val visibleSessions = StatsHistoryGate.visible(data.sessions, { it.date }, premium, now)
        val pie = StudyTimeStats.aggregate(visibleSessions, filter.pieRange, now, zone)

        // ── Chips: subjects with ≥1 wall record, keyed by their latest record date ──
        val wallSessions = data.wallSessions.filter {
            KnowledgeWall.belongsOnWall(it.status, it.importGroupName)
        }
        // Keeps the latest date per subject, so records at 9:00 and 14:00 for one subject leave
        // 14:00. Records without a subject are skipped, and on an equal date the record seen first
        // stays.
        val latestBySubject = wallSessions.fold(mutableMapOf<String, Instant>()) { acc, ws ->
            val sid = ws.subjectId ?: return@fold acc
            val existing = acc[sid]
            if (existing == null || ws.date.isAfter(existing)) acc[sid] = ws.date
            acc
        }
        val subjectMap = data.subjects.associateBy { it.id }
        // Keeps the order of data.subjects, and every kept id is in latestBySubject, so getValue
        // below cannot throw.
        val withRecords = data.subjects.filter { latestBySubject.containsKey(it.id) }
        val items = withRecords.map {
            SubjectChipRow.Item(it.id, latestBySubject.getValue(it.id), it.order)
        }
        val chipParts = SubjectChipRow.partition(items, filter.selectedSubjectId)
        // Ids with no matching SubjectRef are dropped rather than failing.
        val visibleChips = chipParts.visible.mapNotNull { subjectMap[it] }
        val overflowChips = chipParts.overflow.mapNotNull { subjectMap[it] }

        // ── Wall: gate by date, then grouping+filter+page ──
        val gatedWall = StatsHistoryGate.visible(data.wallSessions, { it.date }, premium, now)
            .let { list -> filter.selectedDayStart?.let { day ->
                list.filter { it.date.atZone(zone).toLocalDate() == day }
            } ?: list }
        // gatedWall is built from all wall sessions, not the belongsOnWall subset used for the
        // chips. When a day is selected, it keeps only records whose date falls on that local date
        // in zone.
        val matching = WallGrouping.filterSorted(gatedWall, filter.selectedSubjectId, filter.query, zone)
        // With 35 matches and showAll off, only the first 20 are grouped, while totalMatching
        // stays 35.
        val page = if (filter.showAll) matching else matching.take(PAGE_SIZE)
        val months = WallGrouping.groupByMonthDay(page, zone)

        val empty = when {
            matching.isNotEmpty() -> null
            // Whitespace-only queries count as no query, so NO_DATA means nothing matched with no
            // narrowing at all; any active query, subject or day gives NO_MATCH.
            filter.query.isBlank() && filter.selectedSubjectId == null && filter.selectedDayStart == null -> WallEmpty.NO_DATA
            else -> WallEmpty.NO_MATCH
        }

        // monthFocusHours uses integer division, so 119 minutes shows as 1 hour; hasLockedHistory
        // checks study sessions, not wall records.
        return StatsUiState(
            loading = false,
            streak = data.currentStreak,
            libraryCount = active,
            dueCount = dueNow,
            monthFocusHours = monthMinutes / 60,
            pieRange = filter.pieRange,
            pie = pie,
            query = filter.query,
            selectedSubjectId = filter.selectedSubjectId,
            showAll = filter.showAll,
            selectedDayStart = filter.selectedDayStart,
            hasChips = withRecords.isNotEmpty(),
            visibleChips = visibleChips,
            overflowChips = overflowChips,
            months = months,
            totalMatching = matching.size,
            emptyReason = empty,
            hasLockedHistory = StatsHistoryGate.hasOlder(data.sessions, { it.date }, premium, now),
            advancedStatsLocked = !premium,
        )
    }
}
