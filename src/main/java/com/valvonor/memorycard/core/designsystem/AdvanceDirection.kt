/*
 * Classifies a move between two indices as forward, backward or none for flip playback.
 */
package com.valvonor.memorycard.core.designsystem

/**
 * 翻面播放方向。`FORWARD`（k→k+1)、`BACKWARD`（k→k−1)；
 * `NONE` 表示无方向变化。
 */
public enum class AdvanceDirection {
    FORWARD,
    BACKWARD,
    NONE,
    ;

    public companion object {
        /** `newIndex > prevIndex` → [FORWARD]；`newIndex < prevIndex` → [BACKWARD]；否则 [NONE]。 */
        public fun between(prevIndex: Int, newIndex: Int): AdvanceDirection = when {
            // Only the sign of the difference counts, so both 3→7 and 3→4 give FORWARD, and equal
            // indices give NONE.
            newIndex > prevIndex -> FORWARD
            newIndex < prevIndex -> BACKWARD
            else -> NONE
        }
    }
}
