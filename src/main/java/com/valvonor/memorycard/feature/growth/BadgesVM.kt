/*
 * Bundles badge progress into one immutable value: the next target, whether all badges are lit,
 * metrics, streak milestones, and grid badges with earned ids.
 */
package com.valvonor.memorycard.feature.growth

import com.valvonor.memorycard.core.algorithm.Badge
import com.valvonor.memorycard.core.algorithm.BadgeMetrics

/**
 * Being a data class, equal field values compare equal, and copy() changes single fields.
 */
data class BadgesVM(
    val nextBadge: Badge?,          // 下一枚解锁目标（可为空）
    val allLit: Boolean,            // 是否全部解锁
    val metrics: BadgeMetrics,      // 徽章进度数字
    val streakMilestones: List<Badge>, // 连读里程碑徽章
    val currentStreak: Int,         // 当前连读天数
    val gridBadges: List<Badge>,    // 成就网格徽章
    val earnedIds: Set<String>,     // 已获得徽章 id
)
