/*
 * Converts session sources to and from their stored raw strings.
 */
package com.valvonor.memorycard.core.model

/**
 * 学习会话来源。
 */
enum class SessionSource(val raw: String) {
    LIVE("live"),
    BACKFILL("backfill"),
    QUICK_NOTE("quickNote"),
    ;

    /** 是否计为真实学习；[QUICK_NOTE] 除外。 */
    val countsAsRealStudy: Boolean get() = this != QUICK_NOTE

    companion object {
        /**
         * A null or unmatched string gives null instead of a default.
         */
        fun fromRaw(raw: String?): SessionSource? = entries.firstOrNull { it.raw == raw }
    }
}
