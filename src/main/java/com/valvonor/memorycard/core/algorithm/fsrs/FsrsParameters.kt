package com.valvonor.memorycard.core.algorithm.fsrs

/**
 * w is indexed up to w[20], so it needs at least 21 entries.
 */
data class FsrsParameters(
    val requestRetention: Double, // 目标记忆率
    val maximumInterval: Double,  // 最大间隔天数
    val w: List<Double>,          // 权重 w0..w20
)
