/*
 * Holds the colour table for memory display: tierColor picks a light or dark variant for each
 * strength tier, the halo's centre colours are shared by all tiers, and timingColor reuses tier
 * colours for urgent review states while giving later and inactive states their own muted pairs.
 */
package com.valvonor.memorycard.core.designsystem

import androidx.compose.ui.graphics.Color

import com.valvonor.memorycard.core.algorithm.MemoryStrength
import com.valvonor.memorycard.core.algorithm.ReviewTiming

/**
 * 记忆级别 → 颜色映射。
 *
 * 每个级别给亮/暗两套配色，按 `isDark` 选用。
 */
object MemoryStrengthStyle {

    /**
     * 级别色：表达理解程度的地方（如光环环弧、级别标签）使用，亮/暗各一套。
     */
    fun tierColor(tier: MemoryStrength.Tier, isDark: Boolean): Color = when (tier) {
        MemoryStrength.Tier.UNFAMILIAR ->
            if (isDark) Color(0xFFFF8366) else Color(0xFFFF6B57) // 珊瑚红
        MemoryStrength.Tier.RECOGNIZABLE ->
            if (isDark) Color(0xFFFFB36B) else Color(0xFFFFA24D) // 橙
        MemoryStrength.Tier.FAMILIAR ->
            if (isDark) Color(0xFF97D183) else Color(0xFF7FC36B) // 绿
        MemoryStrength.Tier.SOLID ->
            if (isDark) Color(0xFF5FD3B0) else Color(0xFF46C5A0) // 青绿
    }

    /** 光环中心的「晨光」渐变色（跨级别统一）。 */
    val sunCore: Color = Color(0xFFFFE7B5)
    val sunEdge: Color = Color(0xFFFFB84D)

    /**
     * 复习节奏 → 颜色：按 [ReviewTiming] 上色。逾期与今日复用 [tierColor] 的级别色，
     * 其余各给一组亮/暗配色。
     */
    fun timingColor(timing: ReviewTiming, isDark: Boolean): Color = when (timing) {
        is ReviewTiming.Overdue -> tierColor(MemoryStrength.Tier.UNFAMILIAR, isDark) // 该温习 → 珊瑚红
        // Today borrows the RECOGNIZABLE colour, so changing that tier's colour also recolours
        // this state.
        ReviewTiming.Today -> tierColor(MemoryStrength.Tier.RECOGNIZABLE, isDark)    // 今日当习 → 橙
        ReviewTiming.Tomorrow, is ReviewTiming.Future ->
            if (isDark) Color(0xFFC9A88A) else Color(0xFFB08968)                     // 暖棕
        // These three states share one neutral pair, so colour alone cannot tell them apart.
        ReviewTiming.Queued, ReviewTiming.NotInReview, ReviewTiming.Graduated ->
            if (isDark) Color(0xFF9B8C7A) else Color(0xFF9B8A76)                     // 中性静音
    }
}
