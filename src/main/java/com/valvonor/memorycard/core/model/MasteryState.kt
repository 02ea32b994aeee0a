/*
 * Three mastery levels with stored strings; fromRaw gives null for null or unknown text.
 */
package com.valvonor.memorycard.core.model

enum class MasteryState(val raw: String) {
    WEAK("weak"), LEARNING("learning"), MASTERED("mastered");

    companion object {
        fun fromRaw(raw: String?): MasteryState? = entries.find { it.raw == raw }
    }
}
