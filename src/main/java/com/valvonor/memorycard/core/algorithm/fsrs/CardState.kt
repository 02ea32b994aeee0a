/*
 * Persisted card phases with integer codes; fromRaw gives null for any unknown code.
 */
package com.valvonor.memorycard.core.algorithm.fsrs

enum class CardState(val value: Int) {
    NEW(0),          // 新卡
    LEARNING(1),     // 学习中
    REVIEW(2),       // 复习中
    RELEARNING(3);   // 重学中

    companion object {
        fun fromRaw(raw: Int): CardState? = entries.firstOrNull { it.value == raw }
    }
}
