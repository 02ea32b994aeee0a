package com.valvonor.memorycard.core.algorithm

/**
 * 一次"自评"的复习诊断（纯数据）。
 *
 * @property requestRetention 目标保留率。
 * @property maximumInterval 最大间隔天数上限。
 * @property stabilityBefore 评定**前**的稳定性。
 * @property difficultyBefore 评定**前**的难度。
 * @property stateBefore 评定**前**的状态。
 * @property retrievabilityPredicted 预测的当下可提取率。
 * @property rating 本次自评。
 */
data class ReviewOutcome(
    val requestRetention: Double,
    val maximumInterval: Double,
    val stabilityBefore: Double,
    val difficultyBefore: Double,
    val stateBefore: Int,
    val retrievabilityPredicted: Double,
    val rating: Int,
    val applied: Boolean,
)
