package com.valvonor.memorycard.core.designsystem

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Corner radius scale.
 */
object ValvonorRadius {
    /** 12dp — card shape. */
    val card = RoundedCornerShape(12.dp)

    /** 18dp — warm card variant. */
    val warmCard = RoundedCornerShape(18.dp)

    /** 12dp — default button shape. */
    val button = RoundedCornerShape(12.dp)

    /** 10dp — small panels. */
    val small = RoundedCornerShape(10.dp)

    /** Fully rounded — pill chips and badges. */
    val chip = RoundedCornerShape(99.dp)
}
