/*
 * Converts session states to and from their stored raw strings.
 */
package com.valvonor.memorycard.core.model

/**
 * 学习会话状态。
 */
enum class SessionStatus(val raw: String) {
    IN_PROGRESS("inProgress"),
    COMPLETED("completed"),
    ;

    companion object {
        /**
         * A null or unknown raw yields null.
         */
        fun fromRaw(raw: String?): SessionStatus? = entries.firstOrNull { it.raw == raw }
    }
}
