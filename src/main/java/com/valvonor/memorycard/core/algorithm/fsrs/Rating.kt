/*
 * User grades from worst to best. Values 1 to 4 select weights and difficulty changes.
 */
package com.valvonor.memorycard.core.algorithm.fsrs

enum class Rating(val value: Int) {
    AGAIN(1),
    HARD(2),
    GOOD(3),
    EASY(4)
}
