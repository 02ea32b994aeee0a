/*
 * Assembles the celebration view state from growth totals, optional settings and check-in dates,
 * resolved in the given time zone. make() derives level progress from total XP, picks an avatar
 * stage and a title for the style, and builds the week dots from the check-ins.
 */
package com.valvonor.memorycard.feature.home

import com.valvonor.memorycard.core.algorithm.GrowthCatalog
import com.valvonor.memorycard.core.algorithm.GrowthLevels
import com.valvonor.memorycard.core.algorithm.GrowthStreak
import com.valvonor.memorycard.core.data.AppSettingsSummary
import com.valvonor.memorycard.core.data.GrowthSummary
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlin.math.min

/** 签到庆祝页视图状态。 */
data class DailyCelebration(
    val streak: Int,
    val weekDots: List<Boolean>, // 来自 GrowthStreak.weeklyDots
    val avatarEmoji: String,
    val title: String,
    val level: Int,
    val xpFraction: Double, // 当前等级 XP 进度 0~1
    val todayXP: Int,
    val isPerfectWeek: Boolean, // 本周各格全亮
    val soundEnabled: Boolean = true,
) {
    companion object {
        fun make(
            growth: GrowthSummary,
            settings: AppSettingsSummary?,
            checkIns: List<LocalDate>,
            now: Instant,
            zone: ZoneId,
        ): DailyCelebration {
            // Null settings fall back to the "tree" style, and sound stays on.
            val style = settings?.avatarStyle ?: "tree"
            val prog = GrowthLevels.levelProgress(growth.totalXP)
            val stages = GrowthCatalog.avatarStages(style)
            val stageIdx = GrowthCatalog.avatarStageIndex(prog.level)
            // An out-of-range stage index falls back to the first stage.
            val stage = if (stageIdx in stages.indices) stages[stageIdx] else stages[0]
            val week = GrowthStreak.weeklyDots(checkIns, now, zone)
            val today = now.atZone(zone).toLocalDate()
            // 今日 XP 仅在记录日期为今天时有效
            val todayXP = if (growth.todayXPDate?.atZone(zone)?.toLocalDate() == today) growth.todayXP else 0
            return DailyCelebration(
                streak = growth.currentStreak,
                weekDots = week,
                avatarEmoji = stage.emoji,
                title = GrowthCatalog.levelTitle(prog.level, style),
                level = prog.level,
                xpFraction = if (prog.neededXP > 0) min(1.0, prog.currentXP.toDouble() / prog.neededXP) else 1.0,
                todayXP = todayXP,
                isPerfectWeek = week.all { it },
                soundEnabled = settings?.checkInSoundEnabled ?: true,
            )
        }
    }
}
