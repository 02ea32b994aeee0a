/*
 * Enumerates label placement choices, each paired with a lowercase raw string used to look it up.
 */
package com.valvonor.memorycard.core.algorithm

/** 标签放置策略。 */
enum class GeometryLabelPlacement(val raw: String) {
    AUTO("auto"),
    ABOVE("above"),
    BELOW("below"),
    LEFT("left"),
    RIGHT("right"),
    ABOVE_LEFT("aboveleft"),
    ABOVE_RIGHT("aboveright"),
    BELOW_LEFT("belowleft"),
    BELOW_RIGHT("belowright");

    companion object {
        /**
         * Exact, case-sensitive match on raw, so any unknown string, such as "Above", returns
         * null.
         */
        fun fromRaw(s: String): GeometryLabelPlacement? = entries.firstOrNull { it.raw == s }
    }
}
