/*
 * Turns one GrowthData snapshot, a clock instant, a time zone and the premium flag into the whole
 * growth screen's UI state. build hands the same inputs to four independent private builders: the
 * center panel (level, avatar, streak), daily quests, badges, and a week-over-week comparison. The
 * builders share no state and write nothing back, so their order does not matter. Repeating the
 * call with the same inputs rebuilds the same screen from the catalog and engine helpers.
 */
package com.valvonor.memorycard.feature.growth

import com.valvonor.memorycard.core.algorithm.BadgeCatalog
import com.valvonor.memorycard.core.algorithm.GrowthCatalog
import com.valvonor.memorycard.core.algorithm.GrowthEngine
import com.valvonor.memorycard.core.algorithm.GrowthLevels
import com.valvonor.memorycard.core.algorithm.GrowthStreak
import com.valvonor.memorycard.core.algorithm.ImportedCardGate
import com.valvonor.memorycard.core.algorithm.MemoryBank
import com.valvonor.memorycard.core.algorithm.StudyTimeStats
import com.valvonor.memorycard.core.data.GrowthData
import java.time.Instant
import java.time.ZoneId

object GrowthPresenter {
    fun build(
        data: GrowthData,
        now: Instant,
        zone: ZoneId,
        premium: Boolean,
    ): GrowthUiState {
        return GrowthUiState(
            false,
            center = buildCenter(data, zone),
            quests = buildQuests(data, now, zone, premium),
            badges = buildBadges(data, zone),
            compare = buildCompare(data, now, zone),
        )
    }

    private fun buildCenter(data: GrowthData, zone: ZoneId): CenterVM {
        val growth = data.growth
        val progress = GrowthLevels.levelProgress(growth.totalXP)
        val style = data.avatarStyle
        val stages = GrowthCatalog.avatarStages(style)
        val avatarIndex = GrowthCatalog.avatarStageIndex(progress.level)
        // Reaching the level cap is checked with >= rather than ==, so a level above maxLevel also
        // counts as the top level.
        val atMax = progress.level >= GrowthLevels.maxLevel
        // Clamped at zero so leftover XP never shows as a negative gap. For example, neededXP 100
        // and currentXP 120 give toNext 0, not -20.
        val toNext = maxOf(0, progress.neededXP - progress.currentXP)
        val streak = growth.currentStreak
        val multiplier = GrowthStreak.streakMultiplier(streak)
        // avatarIndex can point past the end of the stage list, and then the last stage is shown
        // instead. An empty stage list makes last() throw.
        val current = stages.getOrNull(avatarIndex) ?: stages.last()
        // At the top level, the normal style description is replaced by fixed final-form text that
        // includes the current streak.
        val evolves = if (atMax) "最终形态 · 已坚持 $streak 天" else GrowthCatalog.avatarDescription(style, streak)

        return CenterVM(
            streak = streak,
            longest = growth.longestStreak,
            countByDay = StudyTimeStats.cardCountByDay(data.sessions, zone),
            level = progress.level,
            levelTitle = GrowthCatalog.levelTitle(progress.level, style),
            currentXP = progress.currentXP,
            neededXP = progress.neededXP,
            toNext = toNext,
            isTop = atMax,
            avatarStages = stages,
            avatarIndex = avatarIndex,
            avatarTitle = GrowthCatalog.avatarTitle(style),
            avatarName = current.name,
            avatarDesc = evolves,
            avatarEmoji = current.emoji,
            multiplier = multiplier,
            multiplierLabel = GrowthStreak.multiplierLabel(multiplier),
            showBoost = multiplier > 1.0,
            makeupCards = growth.makeupCards,
            honorTitle = GrowthCatalog.commemorativeTitle(data.earnedBadgeIds),
        )
    }

    private fun buildQuests(
        data: GrowthData,
        now: Instant,
        zone: ZoneId,
        premium: Boolean,
    ): QuestsVM {
        // Daily quests only see the entries that ImportedCardGate.onCurve keeps for this premium
        // state, so a non-premium user may have fewer cards counted toward the review quest.
        val due = ImportedCardGate.onCurve(data.entries, premium)
        val quests = GrowthEngine.dailyQuests(
            sessions = data.sessions,
            entries = due,
            now = now,
            zone = zone,
            target = data.dailyReviewTarget,
        )
        // There are four fixed steps worth 5, 10, 15 and 20 XP. Each step's done flag comes
        // straight from the matching field of dailyQuests.
        val steps = listOf(
            QuestStepVM(
                emoji = "🗂️",
                title = "完成今天的复习",
                doneNote = "已完成 · 复习跟上了",
                todoNote = "把到期的复习卡过一遍",
                xp = 5,
                done = quests.completedReview,
            ),
            QuestStepVM(
                emoji = "🎯",
                title = "设定今天的目标",
                doneNote = "已完成 · 真棒",
                todoNote = "去「今天」页点一科开始",
                xp = 10,
                done = quests.goalSet,
            ),
            QuestStepVM(
                emoji = "🍅",
                title = "进入番茄钟专注",
                doneNote = "已完成 · 灯亮了一颗",
                todoNote = "进入番茄钟专注一次",
                xp = 15,
                done = quests.focusedPomodoro,
            ),
            QuestStepVM(
                emoji = "✍️",
                title = "写完一科的学习总结",
                doneNote = "已完成 · 记下来了",
                todoNote = "完成一次「想一想」",
                xp = 20,
                done = quests.wroteSummary,
            ),
        )
        // doneCount counts the done flags, so finishing review and pomodoro gives 2 of 4. bonusXP
        // is a fixed 30 whatever the progress.
        return QuestsVM(
            steps = steps,
            doneCount = steps.count { it.done },
            total = steps.size,
            bonusXP = 30,
        )
    }

    private fun buildBadges(data: GrowthData, zone: ZoneId): BadgesVM {
        val metrics = GrowthEngine.metrics(
            sessions = data.sessions,
            currentStreak = data.growth.currentStreak,
            reviewCount = data.growth.reviewCount,
            zone = zone,
        )
        // A null result from nextHabitBadge is read as "every habit badge earned", and that sets
        // allLit.
        val next = BadgeCatalog.nextHabitBadge(data.earnedBadgeIds, metrics)
        return BadgesVM(
            nextBadge = next,
            allLit = next == null,
            metrics = metrics,
            streakMilestones = BadgeCatalog.streakMilestones,
            currentStreak = data.growth.currentStreak,
            gridBadges = BadgeCatalog.displayed(data.earnedBadgeIds),
            earnedIds = data.earnedBadgeIds,
        )
    }

    private fun buildCompare(
        data: GrowthData,
        now: Instant,
        zone: ZoneId,
    ): CompareVM {
        val week = StudyTimeStats.focusWeek(data.sessions, now, zone)
        // The previous week is found by moving now back seven calendar days in the given zone.
        // focusWeek is then run again from that instant.
        val prevWeekEnd = now.atZone(zone).minusDays(7).toInstant()
        // deltaMinutes is this week minus last week. For example, 120 against 90 gives +30, and a
        // quieter week gives a negative number.
        val prevTotal = StudyTimeStats.focusWeek(data.sessions, prevWeekEnd, zone).weekTotalMinutes

        // maxByOrNull keeps the first of equal maxima. Bars [0, 30, 45, 45, 0, 0, 0] give index 2.
        // All-zero or empty bars give -1.
        val bestIndex = week.bars.indices.maxByOrNull { week.bars[it] }?.takeIf { week.bars[it] > 0 } ?: -1
        val (dayTitle, dayDetail) = bestDay(week.bars, bestIndex)
        val conquest = MemoryBank.conquestStats(data.entries, now, zone)

        return CompareVM(
            weekMinutes = week.weekTotalMinutes,
            deltaMinutes = week.weekTotalMinutes - prevTotal,
            weekBars = week.bars,
            weekBestIndex = bestIndex,
            mastered = conquest.conquered,
            total = conquest.total,
            weeklyNew = conquest.recentlyMastered,
            bestDayTitle = dayTitle,
            bestDayDetail = dayDetail,
        )
    }

    private fun bestDay(bars: List<Int>, bestIndex: Int): Pair<String, String> {
        // A -1 index shows encouragement text instead of a weekday and minutes.
        if (bestIndex < 0) {
            return "这周最棒的一天" to "完成一次学习，这里就会记录你最专注的一天 🌟"
        }
        // Bars are read Monday-first, and bestIndex must be within shortMondayFirst.
        val day = WeekdayLabels.shortMondayFirst[bestIndex]
        // The minutes come from the same bar that chose the weekday, so the label and the number
        // always match.
        val minutes = bars[bestIndex]
        return "这周最棒的一天 · $day" to "专注了 $minutes 分钟，是你这周最投入的一天。"
    }
}
