/*
 * Lists the screen states of a review session, with separate main and practice rounds.
 */
package com.valvonor.memorycard.feature.review

enum class ReviewPhase {
    LOADING,

    REVIEWING,

    /** 主轮次结束的总结页 */
    SUMMARY,

    PRACTICE,

    /** 练习轮结束的总结页 */
    PRACTICE_SUMMARY,
}
