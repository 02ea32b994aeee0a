/*
 * Five card-region labels. Only SIDE_A and SIDE_B count as sides.
 */
package com.valvonor.memorycard.core.model

/**
 * 卡面分區標籤。
 */
enum class FaceLabel {
    GAIN,
    ANSWER,
    QUESTION,
    SIDE_A,
    SIDE_B;

    /** 是否為卡面 label（SIDE_A/SIDE_B）。 */
    val isSide: Boolean get() = this == SIDE_A || this == SIDE_B
}
