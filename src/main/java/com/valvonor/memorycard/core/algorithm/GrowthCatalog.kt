/*
 * Maps a level and a style string to one of twelve stages and supplies the headings, streak text
 * and badge titles for growth. Only the exact style "core" selects the core list and wording, and
 * any other string falls back to the tree.
 */
package com.valvonor.memorycard.core.algorithm

/**
 * 成长文案目录。纯函数，无 android 依赖。
 *
 *  - tree（知识树）
 *  - core（能量核）
 */
object GrowthCatalog {

    /**
     * Ordered for avatarStageIndex: levels 1 to 5 give 0, level 12 gives (12-1)/5 = 2, levels 56
     * and up clamp to 11, and zero or negative levels give 0.
     */
    private val treeStages: List<AvatarStage> = listOf(
        AvatarStage("🌰", "沉睡的种子", "growth_tree_00"),
        AvatarStage("🌱", "破土的芽", "growth_tree_01"),
        AvatarStage("🌿", "舒展的苗", "growth_tree_02"),
        AvatarStage("🪴", "扎根小株", "growth_tree_03"),
        AvatarStage("🌳", "成形小树", "growth_tree_04"),
        AvatarStage("🌲", "茁壮之树", "growth_tree_05"),
        AvatarStage("🌸", "初绽花苞", "growth_tree_06"),
        AvatarStage("🌺", "繁花满树", "growth_tree_07"),
        AvatarStage("🍏", "初结青果", "growth_tree_08"),
        AvatarStage("🍎", "红果累累", "growth_tree_09"),
        AvatarStage("🍊", "硕果之树", "growth_tree_10"),
        AvatarStage("🌴", "智慧之树", "growth_tree_11"),
    )

    /**
     * Same length and order as the tree list, so a level lands on the same index in either style.
     */
    private val coreStages: List<AvatarStage> = listOf(
        AvatarStage("🔹", "微光核"),
        AvatarStage("🔷", "凝聚核"),
        AvatarStage("💠", "稳定核"),
        AvatarStage("🔵", "充能核"),
        AvatarStage("🟣", "高能核"),
        AvatarStage("⚡", "闪电核"),
        AvatarStage("✨", "辉光核"),
        AvatarStage("🌟", "恒星核"),
        AvatarStage("💫", "流光核"),
        AvatarStage("🌀", "漩涡核"),
        AvatarStage("☄️", "彗星核"),
        AvatarStage("🌌", "寰宇核"),
    )

    /** 12 档 AvatarStage 列表（按 style）。tree 档有 imageAsset，core 档为 null。*/
    fun avatarStages(style: String): List<AvatarStage> =
        if (style == "core") coreStages else treeStages

    /** 等级对应档位的名称。*/
    fun levelTitle(level: Int, style: String): String =
        avatarStages(style)[avatarStageIndex(level)].name

    /** 每 5 级一档，限定在 0..11。*/
    fun avatarStageIndex(level: Int): Int =
        maxOf(0, minOf(11, (level - 1) / 5))

    fun avatarTitle(style: String): String =
        if (style == "core") "我的能量核" else "我的知识树"

    /**
     * Core with streak 7 gives "已连续充能 7 天", and the number is inserted unchanged.
     */
    fun avatarDescription(style: String, streak: Int): String {
        val prefix = if (style == "core") "已连续充能 " else "已坚持记录 "
        return "$prefix$streak 天"
    }

    /**
     * The 1000-day badge is checked first, so a set holding both badges yields only its title.
     */
    fun commemorativeTitle(earnedBadgeIds: Set<String>): String? =
        when {
            "streak_1000" in earnedBadgeIds -> "千日不辍 · 学海宗师"
            "streak_365" in earnedBadgeIds -> "坚持一年 · 年度学习者"
            else -> null
        }
}
