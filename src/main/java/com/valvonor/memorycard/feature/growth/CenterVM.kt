package com.valvonor.memorycard.feature.growth

import com.valvonor.memorycard.core.algorithm.AvatarStage
import java.time.LocalDate

/**
 * 成长看板 ViewModel（纯展示数据）。
 */
data class CenterVM(
    // ① 连读
    val streak: Int,                 // 当前连读天数
    val longest: Int,                // 最长连读天数
    val countByDay: Map<LocalDate, Int>, // 每日计数
    // ② 等级
    val level: Int,                  // 等级数字
    val levelTitle: String,          // 等级称号
    val currentXP: Int,              // 本级已攒经验
    val neededXP: Int,               // 本级所需经验
    val toNext: Int,                 // 距下一级还差
    val isTop: Boolean,              // 是否满级
    // ③ 头像
    val avatarStages: List<AvatarStage>, // 头像阶段列表
    val avatarIndex: Int,            // 当前阶段索引
    val avatarTitle: String,         // 头像称号
    val avatarName: String,          // 头像名称
    val avatarDesc: String,          // 头像描述
    val avatarEmoji: String,         // 头像 emoji
    // ④ 乘数
    val multiplier: Double,          // 乘数
    val multiplierLabel: String,     // 乘数标签
    val showBoost: Boolean,          // 是否显示加成
    val makeupCards: Int,            // 补签卡张数
    // ⑤ 称号（可为空）
    val honorTitle: String?,
)
