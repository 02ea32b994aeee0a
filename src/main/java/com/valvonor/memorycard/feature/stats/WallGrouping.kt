/*
 * Prepares wall sessions for display: filterSorted narrows them and orders them newest first, and
 * groupByMonthDay then nests that order into months and days. Grouping keeps insertion order, so
 * calling it on sorted input yields months and days in descending order.
 */
package com.valvonor.memorycard.feature.stats

import com.valvonor.memorycard.core.algorithm.KnowledgeWall
import com.valvonor.memorycard.core.data.WallSession
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId

object WallGrouping {
    /** 按墙可见性、主题与关键词筛选,按 date 倒序。 */
    fun filterSorted(
        sessions: List<WallSession>,
        subjectId: String?,
        query: String,
        zone: ZoneId,
    ): List<WallSession> {
        // A whitespace-only query counts as empty and matches every session; text matching ignores
        // case.
        val q = query.trim()
        return sessions
            .filter { KnowledgeWall.belongsOnWall(it.status, it.importGroupName) }
            .filter { subjectId == null || it.subjectId == subjectId }
            .filter { s ->
                q.isEmpty() ||
                    s.learnedText.contains(q, true) ||
                    s.unclearText.contains(q, true) ||
                    s.questionText.contains(q, true) ||
                    s.goalText.contains(q, true) ||
                    // 条目文本也参与检索。
                    s.entries.any { it.text.contains(q, true) }
            }
            .sortedByDescending { it.date }
    }

    /** 月 → 当月有记录的日 → 当日会话,保持输入顺序。 */
    fun groupByMonthDay(sessions: List<WallSession>, zone: ZoneId): List<WallMonth> {
        val byMonth = linkedMapOf<YearMonth, LinkedHashMap<LocalDate, MutableList<WallSession>>>()
        for (s in sessions) {
            // Day and month come from the session instant in the given zone, so a session near
            // midnight can land on a different day in another zone.
            val day = s.date.atZone(zone).toLocalDate()
            val ym = YearMonth.from(day)
            byMonth.getOrPut(ym) { linkedMapOf() }.getOrPut(day) { mutableListOf() }.add(s)
        }
        return byMonth.map { (ym, byDay) ->
            WallMonth(ym, byDay.map { (d, list) -> WallDay(d, list) })
        }
    }
}
