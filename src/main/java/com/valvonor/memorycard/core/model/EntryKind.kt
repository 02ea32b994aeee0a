/*
 * Kinds of entry, each paired with a stored string.
 */
package com.valvonor.memorycard.core.model

/**
 * 條目種類。
 *
 * - [GAIN]：收穫。
 * - [QUESTION]：問題。
 */
enum class EntryKind(val raw: String) {
    GAIN("gain"),
    QUESTION("question"),
    ;

    companion object {
        /** rawValue → 種類；解析不到回 null。 */
        fun fromRaw(raw: String?): EntryKind? =
            entries.firstOrNull { it.raw == raw }
    }
}
