/*
 * Turns cards and review logs into counts of mastered, maintaining and newly learned cards, a
 * composition series, review load and remembered-rate series, and per-exam forecasts. snapshot is
 * the function that assembles them. It narrows cards and logs to the subject filter and converts
 * instants to local days in the given zone. It then hands epoch-day ordinals to stateCounts,
 * day-grouped logs to loadAndRetention, and the unfiltered cards to forecasts. Every helper works
 * only on its arguments, so calls share no state.
 */
package com.valvonor.memorycard.core.algorithm

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlin.math.min
import kotlin.math.roundToInt

object MasteryStats {
    /**
     * DAYS30 gives daily points everywhere. DAYS90 gives daily composition but weekly load and
     * retention. ALL gives weekly points starting from the earliest card or log.
     */
    enum class Range { DAYS30, DAYS90, ALL }

    /**
     * The three counts add up to the cards introduced on or before the sampled day.
     */
    data class StateCounts(val mastered: Int, val maintaining: Int, val newlyLearned: Int)
    data class CompositionPoint(
        val day: LocalDate,
        val mastered: Int,
        val maintaining: Int,
        val newlyLearned: Int,
    )

    /**
     * reviews is the number of logs whose local day falls in the bucket, which is a day or a
     * Monday-started week.
     */
    data class LoadPoint(val periodStart: LocalDate, val reviews: Int)

    /**
     * remembered counts logs rated 3. For example, 3 of 4 reviews gives a null rate, because fewer
     * than 5 reviews were made.
     */
    data class RetentionPoint(
        val periodStart: LocalDate,
        val reviews: Int,
        val remembered: Int,
    ) {
        /** 复习数 < 5 时返回 null（n≥5 门槛）。 */
        val rate: Double? get() = if (reviews >= 5) remembered.toDouble() / reviews else null
    }

    /**
     * FactsOnly is chosen when no card was mastered in the last 28 days or daysLeft is 0.
     */
    sealed interface ExamForecast {
        /** 样本点不足：只给事实。 */
        data class FactsOnly(val examName: String, val daysLeft: Int, val masteredNow: Int) : ExamForecast

        /** 基于最近 28 天掌握数的近似预计。 */
        data class OnTrack(
            val examName: String,
            val daysLeft: Int,
            val masteredNow: Int,
            val projectedTotal: Int,
        ) : ExamForecast
    }

    /**
     * A null introducedAt falls back to createdAt. A non-null masteredAt counts the card as
     * mastered from that local day on.
     */
    data class Card(
        val id: String,
        val subjectID: String?,
        val createdAt: Instant,
        val introducedAt: Instant?,
        val masteredAt: Instant?,
    )

    /**
     * Only rating 3 counts as remembered; every other value counts as a review that was not
     * remembered.
     */
    data class Log(val cardID: String, val reviewedAt: Instant, val rating: Int)

    data class ExamInput(
        val name: String,
        val date: Instant,
        val prepStartDate: Instant?,
        val subjectIDs: Set<String>,
    )

    /**
     * isEmpty checks the unfiltered inputs, so a subject filter that matches nothing can still
     * yield false.
     */
    data class Snapshot(
        val counts: StateCounts,
        val composition: List<CompositionPoint>,
        val load: List<LoadPoint>,
        val retention: List<RetentionPoint>,
        /** 过去 7 天内复习计数与记住率。 */
        val currentRetention: RetentionPoint,
        val forecasts: List<ExamForecast>,
        val isEmpty: Boolean,
    )

    /** 在复习中、未删除、非开放问题，且有下次复习日或已掌握。 */
    fun isInScope(e: EntrySnapshot): Boolean =
        e.inReview && e.deletedAt == null && !e.isOpenQuestion &&
            (e.nextReviewDate != null || e.masteredAt != null)

    fun snapshot(
        cards: List<Card>,
        logs: List<Log>,
        exams: List<ExamInput>,
        subjectFilter: String?,
        range: Range,
        today: Instant,
        zone: ZoneId,
    ): Snapshot {
        /**
         * Every day bucket below is keyed by local dates in this zone.
         */
        val todayDay = today.atZone(zone).toLocalDate()

        /**
         * With a filter set, cards whose subjectID is null are dropped.
         */
        val scopedCards = subjectFilter?.let { sub -> cards.filter { it.subjectID == sub } } ?: cards
        /**
         * Under a filter, logs are kept only if their card survived the card filter. Without a
         * filter, every log is kept, including logs for unknown card IDs.
         */
        val scopedLogs = subjectFilter?.let { sub ->
            val keep = scopedCards.map { it.id }.toSet()
            logs.filter { it.cardID in keep }
        } ?: logs

        // 分段序：introduced/mastered 的本地日序。
        val ordinals = ordinals(scopedCards, zone)

        // 1+2. composition（随范围分段采样)。
        val composition = compositionDays(range, scopedCards, todayDay, zone).map { day ->
            val ord = day.toEpochDay()
            // Each sampled day rescans all ordinals, so the cost is days × cards.
            val counts = stateCounts(ordinals, ord)
            CompositionPoint(day, counts.mastered, counts.maintaining, counts.newlyLearned)
        }

        // 1+3. load + retention 同时求；另算过去 7 天的当前记住率。
        val byDay = scopedLogs.groupBy { it.reviewedAt.atZone(zone).toLocalDate() }
        val (load, retention) = loadAndRetention(range, byDay, todayDay, zone)
        /**
         * Seven local days including today, e.g. today the 10th starts the window on the 4th.
         */
        val currentStart = todayDay.minusDays(6)
        val current = scopedLogs.filter { !it.reviewedAt.atZone(zone).toLocalDate().isBefore(currentStart) }
        val currentRetention = RetentionPoint(
            periodStart = currentStart,
            reviews = current.size,
            remembered = current.count { it.rating == 3 },
        )

        /**
         * forecasts receives the unfiltered cards, because it selects cards by each exam's
         * subjects instead.
         */
        return Snapshot(
            counts = stateCounts(ordinals, todayDay.toEpochDay()),
            composition = composition,
            load = load,
            retention = retention,
            currentRetention = currentRetention,
            forecasts = forecasts(cards, exams, subjectFilter, today, todayDay, zone),
            isEmpty = cards.isEmpty() && logs.isEmpty(),
        )
    }

    // ── 构件 1：三态恒等式 ──

    private data class CardOrdinal(val introOrdinal: Long, val masteredOrdinal: Long?)

    /**
     * Epoch-day numbers let stateCounts compare days as plain integers.
     */
    private fun ordinals(cards: List<Card>, zone: ZoneId): List<CardOrdinal> =
        cards.map { c ->
            CardOrdinal(
                introOrdinal = (c.introducedAt ?: c.createdAt).atZone(zone).toLocalDate().toEpochDay(),
                masteredOrdinal = c.masteredAt?.atZone(zone)?.toLocalDate()?.toEpochDay(),
            )
        }

    /** dayOrdinal 时点三态各计数：已掌握 + 维持 + 新学 == 已引入。 */
    private fun stateCounts(ordinals: List<CardOrdinal>, dayOrdinal: Long): StateCounts {
        var mastered = 0
        var maintaining = 0
        var newlyLearned = 0
        for (o in ordinals) {
            // Cards introduced after the day did not exist yet and are left out of all three
            // counts.
            if (o.introOrdinal > dayOrdinal) continue
            val m = o.masteredOrdinal
            when {
                // Mastery wins over the 7-day rule. Otherwise a card introduced on day 100 is
                // still new on day 107 (difference 7) and becomes maintaining on day 108.
                m != null && m <= dayOrdinal -> mastered++
                dayOrdinal - o.introOrdinal <= 7 -> newlyLearned++
                else -> maintaining++
            }
        }
        return StateCounts(mastered, maintaining, newlyLearned)
    }

    // ── 构件 3：随范围变化的 bucket ──

    /** composition 采样日：30/90 天逐日；全部范围为每周一，末尾补今日。 */
    private fun compositionDays(
        range: Range,
        cards: List<Card>,
        todayDay: LocalDate,
        zone: ZoneId,
    ): List<LocalDate> = when (range) {
        // Going back 29 days yields 30 days, ordered oldest first.
        Range.DAYS30 -> dailyDays(29, todayDay)
        Range.DAYS90 -> dailyDays(89, todayDay)
        Range.ALL -> {
            // With no cards, ALL has no earliest day and returns no points. Today is appended, and
            // distinct drops it when today is itself a Monday.
            val earliest = cards.minOfOrNull { (it.introducedAt ?: it.createdAt).atZone(zone).toLocalDate() }
                ?: return emptyList()
            (weeklyStarts(earliest, todayDay) + todayDay).distinct()
        }
    }

    /**
     * The reversed range makes the list run from todayDay minus back up to todayDay.
     */
    private fun dailyDays(back: Int, todayDay: LocalDate): List<LocalDate> =
        (0..back).reversed().map { todayDay.minusDays(it.toLong()) }

    /** from~to 之间每周一（from 向前取到所在周周一）。 */
    private fun weeklyStarts(from: LocalDate, to: LocalDate): List<LocalDate> {
        // A Wednesday start steps back two days to its Monday.
        var d = mondayOf(from)
        val end = mondayOf(to)
        // The end Monday is included, so the week containing to is always present.
        return buildList { while (!d.isAfter(end)) { add(d); d = d.plusDays(7) } }
    }

    /**
     * Sunday has value 7, so it steps back 6 days.
     */
    private fun mondayOf(day: LocalDate): LocalDate =
        day.minusDays((day.dayOfWeek.value - 1).toLong())   // DayOfWeek.value：周一=1

    /** load 与 retention 按范围分桶；评价日按本地日归档。 */
    private fun loadAndRetention(
        range: Range,
        logsByDay: Map<LocalDate, List<Log>>,
        todayDay: LocalDate,
        zone: ZoneId,
    ): Pair<List<LoadPoint>, List<RetentionPoint>> = when (range) {
        Range.DAYS30 -> {
            val days = dailyDays(29, todayDay)
            val load = days.map { LoadPoint(it, logsByDay[it]?.size ?: 0) }
            // periodStart here holds the window's last day; the window covers that day and the 6
            // days before it.
            val retention = days.map { end ->
                // 7 日滚动时口径：end 及前 6 天
                var n = 0
                var r = 0
                for (i in 0 until 7) {
                    // Days without logs add nothing to the window.
                    val logs = logsByDay[end.minusDays(i.toLong())] ?: continue
                    n += logs.size
                    r += logs.count { it.rating == 3 }
                }
                RetentionPoint(periodStart = end, reviews = n, remembered = r)
            }
            load to retention
        }
        Range.DAYS90, Range.ALL -> {
            // For DAYS90 the first Monday can fall before today−89. For ALL with no logs, the
            // whole function returns two empty lists early.
            val weeks = if (range == Range.DAYS90) {
                weeklyStarts(todayDay.minusDays(89), todayDay)
            } else {
                weeklyStarts(
                    logsByDay.keys.minOrNull() ?: return emptyList<LoadPoint>() to emptyList<RetentionPoint>(),
                    todayDay,
                )
            }
            val scoped = if (range == Range.DAYS90) {
                // Logs before today−89 are dropped, so the first week of DAYS90 may be only partly
                // counted.
                logsByDay.filterKeys { !it.isBefore(todayDay.minusDays(89)) }
            } else {
                logsByDay
            }
            // Each log is re-keyed to the Monday of its local day, which merges seven days into
            // one weekly bucket.
            val grouped = scoped.entries
                .flatMap { (day, logs) -> logs.map { mondayOf(day) to it } }
                .groupBy({ it.first }, { it.second })
            // Weeks without logs get 0.
            val load = weeks.map { LoadPoint(it, (grouped[it] ?: emptyList()).size) }
            val retention = weeks.map { week ->
                val logs = grouped[week] ?: emptyList()
                RetentionPoint(
                    periodStart = week,
                    reviews = logs.size,
                    remembered = logs.count { it.rating == 3 },
                )
            }
            load to retention
        }
    }

    // ── 预计：28 天速率 · 线性 · 夹到 [已掌握, 纳入总数] ──

    private fun forecasts(
        cards: List<Card>,
        exams: List<ExamInput>,
        subjectFilter: String?,
        today: Instant,
        todayDay: LocalDate,
        zone: ZoneId,
    ): List<ExamForecast> =
        exams
            .filter { subjectFilter == null || subjectFilter in it.subjectIDs }
            .filter { !it.date.atZone(zone).toLocalDate().isBefore(todayDay) }   // 距今 >= 0，<0 跳过
            .sortedWith(compareBy({ it.date }, { it.name }))
            .map { exam ->
                val subjectCards = cards.filter { c ->
                    val sub = c.subjectID
                    // A card qualifies only with a non-null subject listed by the exam and a
                    // non-null result from ExamScoping.scopedExamDate for its createdAt.
                    sub != null && sub in exam.subjectIDs &&
                        ExamScoping.scopedExamDate(exam.date, exam.prepStartDate, c.createdAt, zone) != null
                }
                // This counts any masteredAt, however long ago.
                val masteredNow = subjectCards.count { it.masteredAt != null }
                // This is the local-day difference, so it is 0 on the exam day itself.
                val daysLeft = ChronoUnit.DAYS.between(todayDay, exam.date.atZone(zone).toLocalDate()).toInt()

                // The window covers the start of the day 27 days back through the today instant,
                // which is 28 local days.
                val windowStart = todayDay.minusDays(27).atStartOfDay(zone).toInstant()
                val last28 = subjectCards.count { c ->
                    val m = c.masteredAt
                    m != null && !m.isBefore(windowStart) && !m.isAfter(today)
                }
                // An exam today always yields FactsOnly, even with recent masteries.
                if (last28 <= 0 || daysLeft <= 0) {
                    ExamForecast.FactsOnly(exam.name, daysLeft, masteredNow)
                } else {
                    // Example: 14 masteries in the window gives 0.5 per day. With masteredNow 30
                    // and daysLeft 20 the projection is 40.0, capped at subjectCards.size.
                    val ratePerDay = last28 / 28.0
                    val projected = min(masteredNow + ratePerDay * daysLeft, subjectCards.size.toDouble())
                    ExamForecast.OnTrack(exam.name, daysLeft, masteredNow, approxRounded(projected, masteredNow, subjectCards.size))
                }
            }

    /** 近似取整：>=20 时取 5 的倍数，再夹到 [floor, ceiling]。 */
    fun approxRounded(value: Double, floor: Int, ceiling: Int): Int {
        // Values below 20 only round to an integer. For example, 43.4 → 43 → 43/5 = 8.6 → 9 → 45,
        // which is then clamped.
        var r = value.roundToInt()
        if (r >= 20) r = (r / 5.0).roundToInt() * 5   // 四舍五入到 5 的倍数
        // coerceIn throws if floor exceeds ceiling; forecasts passes masteredNow, which never
        // exceeds subjectCards.size.
        return r.coerceIn(floor, ceiling)
    }
}
