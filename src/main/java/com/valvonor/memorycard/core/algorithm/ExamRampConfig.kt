package com.valvonor.memorycard.core.algorithm

/**
 * ExamRampConfig - Exam countdown ramp configuration
 *
 * When exam prep mode is enabled, 30 days before the exam request retention
 * ramps linearly 90%→95%, maximumInterval is capped below the days before the exam.
 */
data class ExamRampConfig(
    val requestRetention: Double,
    val maximumInterval: Double
)
