/*
 * Holds one student's growth progress (streaks, total and daily XP, AI call counts, review count,
 * makeup cards) plus date stamps that mark daily rewards as claimed, and fills the id, update-time
 * and nullable deletion-time properties that SyncEntity requires.
 */
package com.valvonor.memorycard.core.data.entity

/**
 * All properties are val, so changes go through the data class copy(). Every field except id,
 * updatedAt and deletedAt has a default, so a new record needs only those three.
 */
data class GrowthStateEntity(
    override val id: String,
    override val updatedAt: Long,
    override val deletedAt: Long?,
    val studentId: String? = null,
    val currentStreak: Int = 0,
    val longestStreak: Int = 0,
    val lastActiveDate: Long? = null,
    val totalXP: Int = 0,
    val aiCallDate: Long? = null,
    val aiCallCount: Int = 0,
    val reviewCount: Int = 0,
    val makeupCards: Int = 0,
    val pendingMakeupCardCelebration: Boolean = false,
    val lastCheckInCelebrationDate: Long? = null,
    // 今日已获得 XP
    val todayXP: Int = 0,
    val todayXPDate: Long? = null,
    // 防重复领取标记时间戳
    val dailyReviewBonusDate: Long? = null, // 今日复习奖励已领取时间戳
    val chestBonusDate: Long? = null // 宝箱已打开时间戳
) : SyncEntity
