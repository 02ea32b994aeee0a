/*
 * Works out growth-system results (daily quest status, badge metrics, streak activity and XP
 * settlement) from session and entry snapshots and a GrowthSnapshot, returning new snapshots
 * rather than changing its inputs. Each "today" check turns Instants into local dates in the
 * caller's zone, so the same instant can fall on different days in different zones.
 * recordCompletion and recordQuestionResolved carry the main path: markActiveToday advances the
 * streak, awardXP applies the streak multiplier and adds to today's XP, and badges are then
 * checked against freshly computed metrics. One-per-day rewards are guarded by date fields in the
 * snapshot, which each award stamps with now.
 */
package com.valvonor.memorycard.core.algorithm

import com.valvonor.memorycard.core.model.EntryKind
import com.valvonor.memorycard.core.model.MasteryState
import com.valvonor.memorycard.core.model.SessionSource
import com.valvonor.memorycard.core.model.SessionStatus
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** 成长系统纯算法引擎：等级 / 任务 / 徽章进度 / 连击 / XP 结算。无副作用。 */
object GrowthEngine {

    /**
     * Base amounts before the streak multiplier. awardXP multiplies and truncates, so if the
     * multiplier were 1.5, sessionTotal 45 would give 67 rather than 67.5.
     */
    object XPReward {
        const val setGoal = 10
        const val focusPomodoro = 15
        const val writeSummary = 20
        const val addQuizPrompt = 2
        const val sessionTotal = 45
        const val dailyBonus = 30
        const val quickNote = 5
        const val resolveQuestion = 25
        /** 每日复习任务完成。 */
        const val dailyReviewTask = 5
    }

    // ---- 每日任务状态 ----
    fun dailyQuests(
        sessions: List<SessionSnapshot>,
        entries: List<EntrySnapshot>,
        now: Instant,
        zone: ZoneId,
        target: Int,
    ): DailyQuestStatus {
        // A session counts toward today's quests only if its date falls on today's local date.
        // Quick notes and import-staging sessions are always excluded.
        val todaySessions = sessions.filter {
            it.date.atZone(zone).toLocalDate() == now.atZone(zone).toLocalDate() &&
                it.source != SessionSource.QUICK_NOTE &&
                !isImportStaging(it.importGroupName)
        }
        // isNotEmpty is not trimmed, so a goal made only of spaces still completes this quest.
        val hasGoal = todaySessions.any { it.goalText.isNotEmpty() }
        val hasFocus = todaySessions.any { it.focusSeconds > 0 || it.pomodoroCount > 0 }
        // The summary quest depends only on COMPLETED status among sessions dated today;
        // completedAt is not checked.
        val wroteSummary = todaySessions.any { it.status == SessionStatus.COMPLETED }
        // The review quest reads the entries list directly, not the filtered sessions.
        val dailyReview = MemoryBank.dailyReviewDone(entries, now, zone, target)
        return DailyQuestStatus(hasGoal, hasFocus, wroteSummary, dailyReview)
    }

    // ---- 徽章进度指标（按全部历史聚合；导入暂存与快速笔记不计入）----
    fun metrics(
        sessions: List<SessionSnapshot>,
        currentStreak: Int,
        reviewCount: Int = 0,
        zone: ZoneId,
    ): BadgeMetrics {
        val included = sessions.filter { it.source != SessionSource.QUICK_NOTE && !isImportStaging(it.importGroupName) }
        val completed = included.filter { it.status == SessionStatus.COMPLETED }
        val allEntries = included.flatMap { it.liveEntries }
        // An entry counts as a question if its kind is QUESTION or if it has ever been resolved,
        // so resolved entries of any kind are included.
        val questions = allEntries.count { it.kind == EntryKind.QUESTION || it.resolvedAt != null }
        // Completed sessions with non-blank unclear or question text are counted on top of entry
        // questions, so one session can add to both counts.
        val textQuestions = completed.count { it.unclearText.trim().isNotEmpty() || it.questionText.trim().isNotEmpty() }
        val mastered = allEntries.count { it.mastery == MasteryState.MASTERED || it.resolvedAt != null }
        // A null completedAt is treated as hour 0 and never qualifies. 19:00 local time qualifies,
        // 18:59 does not.
        val lateNight = completed.any { (it.completedAt?.atZone(zone)?.hour ?: 0) >= 19 }
        val subjects = completed.mapNotNull { it.subjectName }.toSet().size
        // Focus time sums all included sessions, whether or not they were completed.
        val focus = included.sumOf { it.focusSeconds }
        return BadgeMetrics(
            currentStreak = currentStreak,
            summaryCount = completed.size,
            questionCount = questions + textQuestions,
            totalFocusSeconds = focus,
            conqueredCount = mastered,
            hasEveningCompletion = lateNight,
            distinctSubjectsCompleted = subjects,
            reviewCount = reviewCount,
        )
    }

    fun isFirstCompletionToday(sessionId: String, allSessions: List<SessionSnapshot>, now: Instant, zone: ZoneId): Boolean {
        val today = now.atZone(zone).toLocalDate()
        // The session being checked is skipped by id. The call can therefore come after that
        // session is already stored as completed and still return true.
        return allSessions.none {
            it.id != sessionId &&
                it.source != SessionSource.QUICK_NOTE &&
                !isImportStaging(it.importGroupName) &&
                it.status == SessionStatus.COMPLETED &&
                it.completedAt?.atZone(zone)?.toLocalDate() == today
        }
    }

    /** 连击在今天第一次有记录时庆祝一次。 */
    fun shouldCelebrate(
        lastActiveDate: Instant?,
        lastCelebrationDate: Instant?,
        now: Instant,
        zone: ZoneId,
    ): Boolean {
        val today = now.atZone(zone).toLocalDate()
        // The result is false when there has never been any activity or when the last activity was
        // not today.
        val last = lastActiveDate ?: return false
        if (last.atZone(zone).toLocalDate() != today) return false
        // A null last-celebration date counts as "not today", so the first active day always
        // celebrates.
        return lastCelebrationDate?.atZone(zone)?.toLocalDate() != today
    }

    // ---- XP 累加 / 结算（返回新快照，不修改入参）----
    fun addTodayXP(s: GrowthSnapshot, amount: Int, now: Instant, zone: ZoneId): GrowthSnapshot {
        val date = s.todayXPDate?.atZone(zone)?.toLocalDate()
        val sameDay = date == now.atZone(zone).toLocalDate()
        // A null or older todayXPDate resets the counter to amount. For example, 40 from yesterday
        // plus 15 now gives 15. The date is always restamped with now.
        return s.copy(todayXP = if (sameDay) s.todayXP + amount else amount, todayXPDate = now)
    }

    fun awardXP(s: GrowthSnapshot, base: Int, now: Instant, zone: ZoneId): XpAward {
        // Truncation happens after multiplying, and the same gained value goes to both totalXP and
        // today's XP.
        val gained = (base * GrowthStreak.streakMultiplier(s.currentStreak)).toInt()
        val next = addTodayXP(s.copy(totalXP = s.totalXP + gained), gained, now, zone)
        return XpAward(next, gained)
    }

    fun markActiveToday(
        s: GrowthSnapshot,
        existingEarnedBadgeIds: Set<String>,
        existingCheckInDays: Set<LocalDate>,
        now: Instant,
        zone: ZoneId,
    ): MarkActiveResult {
        val today = now.atZone(zone).toLocalDate()
        val last = s.lastActiveDate?.atZone(zone)?.toLocalDate()
        // A second activity on the same day changes nothing: no streak step, no badges and no
        // check-in date.
        if (last == today) {
            return MarkActiveResult(s, false, false, false, emptyList(), null)
        }
        val adv = GrowthStreak.advanceStreak(s.currentStreak, s.lastActiveDate, s.makeupCards, now, zone)
        val newStreak = adv.streak
        // The pending celebration flag is only ever set here. It stays true until recordCompletion
        // reads and clears it.
        val next = s.copy(
            currentStreak = newStreak,
            longestStreak = maxOf(s.longestStreak, newStreak),
            lastActiveDate = now,
            makeupCards = adv.cards,
            // 补签卡入账时触发"连击庆祝"展示
            pendingMakeupCardCelebration = adv.earnedCard || s.pendingMakeupCardCelebration,
        )
        // Only the streak is filled in, so only streak milestones can unlock here. Other badges
        // wait for full metrics.
        val streakMetrics = BadgeMetrics(currentStreak = next.currentStreak)
        val streakBadges = BadgeCatalog.streakMilestones
            .filter { it.id !in existingEarnedBadgeIds && it.isUnlocked(streakMetrics) }
        // A check-in day is returned only when it is not already in the caller's set. Storing it
        // is left to the caller.
        val checkInDate = if (today !in existingCheckInDays) today else null
        return MarkActiveResult(next, true, adv.earnedCard, adv.consumedCard, streakBadges, checkInDate)
    }

    fun tryAwardDailyChest(s: GrowthSnapshot, quests: DailyQuestStatus, now: Instant, zone: ZoneId): XpAward {
        // The chest needs all quests done and no chest yet today. chestBonusDate is stamped before
        // awardXP so the returned snapshot carries it, and the chest XP is also multiplied.
        if (!quests.allDone) return XpAward(s, 0)
        val alreadyToday = s.chestBonusDate?.atZone(zone)?.toLocalDate() == now.atZone(zone).toLocalDate()
        if (alreadyToday) return XpAward(s, 0)
        val updated = s.copy(chestBonusDate = now)
        return awardXP(updated, XPReward.dailyBonus, now, zone)
    }

    /** 每日复习首次完成：+XP，并尝试发放每日宝箱（同样每日至多一次）。 */
    fun finalizeDailyReview(
        s: GrowthSnapshot,
        sessions: List<SessionSnapshot>,
        entries: List<EntrySnapshot>,
        now: Instant,
        zone: ZoneId,
        target: Int,
    ): XpAward {
        if (!MemoryBank.dailyReviewDone(entries, now, zone, target)) return XpAward(s, 0)
        var gained = 0
        var cur = s
        // The review bonus is paid at most once per day. The chest is still tried afterwards,
        // because it has its own date guard.
        if (cur.dailyReviewBonusDate?.atZone(zone)?.toLocalDate() != now.atZone(zone).toLocalDate()) {
            val r = awardXP(cur.copy(dailyReviewBonusDate = now), XPReward.dailyReviewTask, now, zone)
            cur = r.snapshot
            gained += r.gained
        }
        val chest = tryAwardDailyChest(cur, dailyQuests(sessions, entries, now, zone, target), now, zone)
        return XpAward(chest.snapshot, gained + chest.gained)
    }

    /** 完成一轮专注：联动 XP/连击/等级/徽章/任务。 */
    fun recordCompletion(
        s: GrowthSnapshot,
        allSessions: List<SessionSnapshot>,
        existingEarnedBadgeIds: Set<String>,
        existingCheckInDays: Set<LocalDate>,
        now: Instant,
        zone: ZoneId,
        target: Int,
        premium: Boolean = true,
    ): CompletionResult {
        val levelBefore = GrowthLevels.levelProgress(s.totalXP).level
        val marked = markActiveToday(s, existingEarnedBadgeIds, existingCheckInDays, now, zone)
        var afterStreak = marked.snapshot
        // 补签卡庆祝标志一次性消费：读取后清除。
        val earnedMakeupCard = afterStreak.pendingMakeupCardCelebration
        if (earnedMakeupCard) afterStreak = afterStreak.copy(pendingMakeupCardCelebration = false)
        // This is the same multiplier awardXP applies on the next line. It is reported in the
        // outcome as well.
        val multiplier = GrowthStreak.streakMultiplier(afterStreak.currentStreak)
        val baseAward = XPReward.sessionTotal
        val sessionAward = awardXP(afterStreak, baseAward, now, zone)
        val gained = sessionAward.gained
        val afterCompletion = sessionAward.snapshot

        // Entries come from all sessions' liveEntries, passed through ImportedCardGate.onCurve
        // with the premium flag. dailyQuests does its own session filtering.
        val quests = dailyQuests(
            allSessions,
            ImportedCardGate.onCurve(allSessions.flatMap { it.liveEntries }, premium),
            now,
            zone,
            target,
        )
        // Chest XP is added to the session XP, so a level-up can come from either one.
        val chest = tryAwardDailyChest(afterCompletion, quests, now, zone)
        val finalSnap = chest.snapshot
        val totalGained = gained + chest.gained
        val levelAfter = GrowthLevels.levelProgress(finalSnap.totalXP).level
        val m = metrics(allSessions, finalSnap.currentStreak, finalSnap.reviewCount, zone)
        // Streak badges just earned are added to the exclusion set so they are not listed twice.
        val allBadges = marked.newlyEarnedBadges + BadgeCatalog.all.filter { badge ->
            badge.id !in (existingEarnedBadgeIds + marked.newlyEarnedBadges.map { it.id }) &&
                badge.isUnlocked(m)
        }

        val outcome = GrowthOutcome(
            xpGained = totalGained,
            didLevelUp = levelAfter > levelBefore,
            newLevel = levelAfter,
            newStreak = finalSnap.currentStreak,
            newlyUnlockedBadges = allBadges,
            streakMultiplier = multiplier,
            earnedMakeupCard = earnedMakeupCard,
        )
        return CompletionResult(finalSnap, outcome, marked.newCheckInDay)
    }

    /** 追问学会/自测通过：微弱的学习节奏奖励（也算今日活跃）。 */
    fun recordQuestionResolved(
        s: GrowthSnapshot,
        allSessions: List<SessionSnapshot>,
        existingEarnedBadgeIds: Set<String>,
        existingCheckInDays: Set<LocalDate>,
        now: Instant,
        zone: ZoneId,
    ): CompletionResult {
        // This follows recordCompletion but never tries the daily chest. It also neither reads nor
        // clears the makeup-card celebration flag, which stays pending for a later completion.
        val levelBefore = GrowthLevels.levelProgress(s.totalXP).level
        val marked = markActiveToday(s, existingEarnedBadgeIds, existingCheckInDays, now, zone)
        val afterStreak = marked.snapshot
        val multiplier = GrowthStreak.streakMultiplier(afterStreak.currentStreak)
        val baseAward = XPReward.resolveQuestion
        val questionAward = awardXP(afterStreak, baseAward, now, zone)
        val snapshot = questionAward.snapshot
        val gained = questionAward.gained

        val levelAfter = GrowthLevels.levelProgress(snapshot.totalXP).level
        val m = metrics(allSessions, snapshot.currentStreak, snapshot.reviewCount, zone)
        val badges = marked.newlyEarnedBadges + BadgeCatalog.all.filter { badge ->
            badge.id !in (existingEarnedBadgeIds + marked.newlyEarnedBadges.map { it.id }) && badge.isUnlocked(m)
        }
        // The earned-makeup-card argument is not passed here.
        val outcome = GrowthOutcome(gained, levelAfter > levelBefore, levelAfter, snapshot.currentStreak, badges, multiplier)
        return CompletionResult(snapshot, outcome, marked.newCheckInDay)
    }
}
