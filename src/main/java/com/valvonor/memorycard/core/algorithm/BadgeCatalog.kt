/*
 * Holds the fixed badge list and derives views from it: streak milestones sorted by target, habit
 * badges, lookup by id, the next habit badge to show, and the display list. focus_master uses
 * integer hours, so 17999 seconds counts as 4. nextHabitBadge drops earned, finished and
 * targetless badges and takes the highest fraction. For example, asker at 3/5 (0.6) beats thinker
 * at 5/10 (0.5). On a tied fraction, the smaller remaining wins: all_subjects at 2/4 (2 left)
 * beats thinker at 5/10 (5 left), because -2 > -5.
 */
package com.valvonor.memorycard.core.algorithm

// 成就徽章目录（含 emoji + 文案）。表达「连续坚持」用独立的里程碑
// (streakMilestones)，其它都是习惯为本的计量/标志徽章。
object BadgeCatalog {
    /** 全部徽章，编码在此。id 是持久化字符串——保持稳定。 */
    val all: List<Badge> = listOf(
        Badge.counted("streak_fire", "🔥", "坚持之火", "连续7天", target = 7) { it.currentStreak },
        Badge.counted("thinker", "🧠", "爱思考", "写10次总结", target = 10) { it.summaryCount },
        Badge.counted("asker", "🙋", "敢提问", "记5个问题", target = 5) { it.questionCount },
        Badge.counted("focus_master", "⏱️", "专注达人", "专注满5h", target = 5) { it.totalFocusSeconds / 3600 },
        Badge.flag("early_bird", "🌙", "点灯完成", "晚上也完成了学习") { it.hasEveningCompletion },
        Badge.counted("conqueror", "💪", "攻克难关", "弱点转掌握", target = 1) { it.conqueredCount },
        Badge.counted("streak_21", "🌸", "连续21天", "坚持21天", target = 21) { it.currentStreak },
        Badge.counted("all_subjects", "📚", "全科达人", "四科都完成", target = 4) { it.distinctSubjectsCompleted },
        Badge.counted("review_king", "👑", "复习之王", "复习20次", target = 20) { it.reviewCount },
        Badge.counted("streak_30", "🏅", "连续30天", "坚持30天", target = 30) { it.currentStreak },
        Badge.counted("streak_100", "💯", "连续100天", "坚持100天", target = 100) { it.currentStreak },
        Badge.counted("streak_365", "🎖️", "坚持一年", "连续365天", target = 365) { it.currentStreak },
        Badge.counted("streak_1000", "🏆", "千日不辍", "连续1000天", target = 1000) { it.currentStreak },
    )

    /**
     * 连续坚持里程碑（streak_* 徽章），按 target 升序。
     */
    val streakMilestones: List<Badge> = all.filter { it.isStreak }.sortedBy { it.target ?: 0 }

    /** 习惯徽章（剔除 streak_*）。 */
    val habitBadges: List<Badge> = all.filter { !it.isStreak }

    /** 按 id 查徽章；找不到 → null。 */
    fun badge(id: String): Badge? = all.firstOrNull { it.id == id }

    /**
     * 下一个可展示的上进徽章 = 未取得、未达成、最接近达成的计量习惯徽章。
     * 按 [Badge.fraction] 取分高者，分相同取「还差最少」（[Badge.remaining]）。剔除标志型（无 target）。
     * 无候选 → null。
     */
    fun nextHabitBadge(earnedIds: Set<String>, metrics: BadgeMetrics): Badge? =
        habitBadges
            .filter { it.id !in earnedIds && it.target != null && it.fraction(metrics) < 1.0 }
            .maxWithOrNull(
                compareBy<Badge> { it.fraction(metrics) }   // 更高分 = 更近
                    .thenBy { -it.remaining(metrics) },     // 同分取还差最少
            )

    /**
     * 展示用徽章列表——按 [all] 的顺序。千日一项（streak_1000）只在已取得时才显示。
     */
    fun displayed(earnedIds: Set<String>): List<Badge> = all.filter {
        // Every other badge always passes. streak_1000 shows only once its id is in earnedIds,
        // because this filter never looks at metrics, so reaching 1000 days alone does not show
        // it.
        it.id != "streak_1000" || it.id in earnedIds
    }
}
