/*
 * Flow phases in order; resumePhase never returns REWARD.
 */
package com.valvonor.memorycard.core.algorithm

/** 连续计时流程的阶段。 */
enum class HomeworkPhase {
    BEFORE,
    DURING,
    AFTER,
    REWARD,
}
