/*
 * Models an achievement badge whose progress and unlock rule are functions of BadgeMetrics, so the
 * same metrics snapshot drives both. fraction and remaining turn these into a ring value and a
 * shortfall. The companion factories build counted badges, unlocked at progress ≥ target, and flag
 * badges, which have no target and progress 1 or 0.
 */
package com.valvonor.memorycard.core.algorithm

// 成就徽章：计量型（有 target）或标志型（target 为 null）。streak_* 前缀表示「连续坚持」进度徽章。
// 纯逻辑，离线可测。
class Badge(
    val id: String,                                // 稳定、持久化标识——勿改（已记录徽章靠它）
    val emoji: String,
    val name: String,
    val detail: String,                            // 达成条件的一句话说明
    val target: Int?,                              // 计量徽章的目标值；标志型为 null
    val progress: (BadgeMetrics) -> Int,
    val isUnlocked: (BadgeMetrics) -> Boolean,
) {
    /** 0.0–1.0 的进度分数（钳位）——供进度环使用 */
    fun fraction(m: BadgeMetrics): Double {
        // With a positive target, the result is progress/target capped at 1.0: progress 3 of
        // target 7 gives about 0.43, and 10 of 7 gives 1.0.
        target?.takeIf { it > 0 }?.let { return (progress(m).toDouble() / it).coerceAtMost(1.0) }
        // A null or non-positive target falls back to the unlock test, so flag badges read as
        // all-or-nothing.
        return if (isUnlocked(m)) 1.0 else 0.0
    }

    /** target 已定时达成还差多少（不低于 0）；无 target → 0 */
    fun remaining(m: BadgeMetrics): Int = target?.let { maxOf(0, it - progress(m)) } ?: 0

    /** 是否「连续坚持」进度徽章。streak_* 前缀是单一真相源 */
    val isStreak: Boolean get() = id.startsWith("streak_")

    /**
     * counted derives isUnlocked from the same progress function, so for a positive target,
     * unlocking coincides with a fraction of 1.0.
     */
    companion object {
        /** 计量徽章：达成 = 累计值 ≥ target */
        fun counted(id: String, emoji: String, name: String, detail: String, target: Int,
                    progress: (BadgeMetrics) -> Int): Badge =
            Badge(id, emoji, name, detail, target, progress) { progress(it) >= target }

        /** 标志型徽章：一次性事件，无计数（进度为 1/0） */
        fun flag(id: String, emoji: String, name: String, detail: String,
                 isUnlocked: (BadgeMetrics) -> Boolean): Badge =
            Badge(id, emoji, name, detail, null, { if (isUnlocked(it)) 1 else 0 }, isUnlocked)
    }
}
