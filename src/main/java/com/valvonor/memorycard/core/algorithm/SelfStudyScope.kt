/*
 * Each scope maps to a prefixed string through storageKey, and parse turns such a string back into
 * its scope. parse returns null for an unknown prefix or a blank id.
 */
package com.valvonor.memorycard.core.algorithm

/**
 * 自学范围——决定候选池的切片轴。
 *
 * [storageKey] 是该范围的持久化键，[Companion.parse] 为其逆运算。
 */
sealed class SelfStudyScope {
    /** 全部范围。 */
    data object All : SelfStudyScope()

    /** 某个科目（[subjectId]）。 */
    data class Subject(val subjectId: String) : SelfStudyScope()

    /** 同批导入会话。 */
    data class ImportGroup(val sessionId: String) : SelfStudyScope()

    /** 显式传入的候选集，[token] 由调用点给出稳定标识。 */
    data class Explicit(val token: String) : SelfStudyScope()

    fun storageKey(): String = when (this) {
        is All -> "all"
        is Subject -> "subject:$subjectId"
        is ImportGroup -> "group:$sessionId"
        is Explicit -> "explicit:$token"
    }

    companion object {
        /** [storageKey] 的逆运算；无法识别 = null。 */
        fun parse(raw: String): SelfStudyScope? = when {
            // Only an exact match counts, so "ALL" or " all" give null.
            raw == "all" -> All
            // Only the prefix is removed, so "subject:a:b" gives Subject("a:b"), while "subject:"
            // or "subject:  " give null.
            raw.startsWith("subject:") && raw.removePrefix("subject:").isNotBlank() ->
                Subject(raw.removePrefix("subject:"))
            raw.startsWith("group:") && raw.removePrefix("group:").isNotBlank() ->
                ImportGroup(raw.removePrefix("group:"))
            raw.startsWith("explicit:") && raw.removePrefix("explicit:").isNotBlank() ->
                Explicit(raw.removePrefix("explicit:"))
            else -> null
        }
    }
}
