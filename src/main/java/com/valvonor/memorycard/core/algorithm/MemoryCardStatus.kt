/*
 * Lists the four statuses that MemoryCardStatusLabel assigns to a card.
 */
package com.valvonor.memorycard.core.algorithm

enum class MemoryCardStatus {
    MASTERED,

    NOT_IN_REVIEW,

    NEW,

    REVIEWING,
}
