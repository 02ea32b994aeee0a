/*
 * Ties each study stage to a stored raw string, a Chinese display name and, for PRIMARY, JUNIOR,
 * SENIOR and COLLEGE, an ordered list of grade labels; fromRaw maps a stored string back to its
 * stage.
 */
package com.valvonor.memorycard.core.model

/** The learner's study stage. */
enum class LearnerStage(val raw: String) {
    PRIMARY("primary"),
    JUNIOR("junior"),
    SENIOR("senior"),
    INTERNATIONAL("international"),
    COLLEGE("college"),
    ADULT("adult");

    val displayName: String
        get() = when (this) {
            PRIMARY -> "小学"
            JUNIOR -> "初中"
            SENIOR -> "高中"
            INTERNATIONAL -> "国际课程"
            COLLEGE -> "大学·专科"
            ADULT -> "自学"
        }

    /** Whether the stage is divided into grades. */
    val isLaddered: Boolean
        get() = when (this) {
            PRIMARY, JUNIOR, SENIOR, COLLEGE -> true
            INTERNATIONAL, ADULT -> false
        }

    /** Grade labels of the stage; empty for non-laddered stages. */
    val gradeLabels: List<String>
        get() = when (this) {
            PRIMARY -> listOf("一年级", "二年级", "三年级", "四年级", "五年级", "六年级")
            JUNIOR -> listOf("初一", "初二", "初三")
            SENIOR -> listOf("高一", "高二", "高三")
            COLLEGE -> listOf("大一", "大二", "大三", "大四")
            INTERNATIONAL, ADULT -> emptyList()
        }

    /**
     * Derived from the label count: 6 for PRIMARY, 4 for COLLEGE, 0 for INTERNATIONAL and ADULT.
     */
    val maxGrade: Int get() = gradeLabels.size

    companion object {
        /** International programs. */
        val programs: List<String> = listOf("IGCSE", "AS", "A-level", "IB")

        /**
         * Exact, case-sensitive match on raw; null or unknown input yields null.
         */
        fun fromRaw(raw: String?): LearnerStage? = entries.find { it.raw == raw }
    }
}
