/*
 * Checks a raw password against on-device length and character limits.
 */
package com.valvonor.memorycard.core.auth

/** 密码规则（端侧）：6–64 位、ASCII 可见符。 */
object PasswordRule {
    const val MIN_LENGTH = 6
    const val MAX_LENGTH = 64

    /**
     * Both bounds are inclusive, so lengths 6 and 64 pass, and 0x21..0x7E excludes space, so "abc
     * def" fails.
     */
    fun isValid(raw: String): Boolean =
        raw.length in MIN_LENGTH..MAX_LENGTH && raw.all { it.code in 0x21..0x7E }
}
