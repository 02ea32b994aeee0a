/*
 * Converts dates into school years and grade numbers from a stage start year, and picks the
 * display label for a learner stage. gradeIndex feeds gradeLabel, and displayLabel uses that for
 * graded stages, falling back to the stage's displayName.
 */
package com.valvonor.memorycard.core.algorithm

import com.valvonor.memorycard.core.model.LearnerStage
import java.time.LocalDate

/**
 * 年级换算（纯函数，无 android 依赖）。
 *
 * 学年以 9 月入学为基准：`schoolYear` 9 月 ~ 次年 8 月。`stageStartYear`
 * 记录用户进入当前学段时的那个学年的 `schoolYear`，由此把日期 → 年级序号。
 */
object GradeMath {

    /** 返回 [date] 所在学年的起始年（9 月-次年 8 月算同一学年）。*/
    fun schoolYear(date: LocalDate): Int =
        if (date.monthValue >= 9) date.year else date.year - 1

    /** 当前年级序号（1-based），限定在 1..maxGrade。*/
    fun gradeIndex(stage: LearnerStage, stageStartYear: Int, today: LocalDate): Int {
        val sy = schoolYear(today)
        // With a start of 2022, a date of 2024-10-01 gives school year 2024 and n = 3, and August
        // 2025 still gives 3.
        val n = sy - stageStartYear + 1
        // Clamps to 1 for dates before the start year and to maxGrade above it; a maxGrade below 1
        // still yields 1.
        return minOf(maxOf(n, 1), maxOf(stage.maxGrade, 1))
    }

    /** 由今天所在的年级反推 stageStartYear。*/
    fun stageStartYear(forGrade: Int, today: LocalDate): Int =
        schoolYear(today) - (forGrade - 1)

    /** 返回给定日期对应的"高一 / 三年级 / ..."标签。*/
    fun gradeLabel(stage: LearnerStage, stageStartYear: Int, today: LocalDate): String? {
        if (!stage.isLaddered) return null
        val idx = gradeIndex(stage, stageStartYear, today)
        val labels = stage.gradeLabels
        // Requires gradeLabels to hold at least idx entries, or the lookup throws.
        return labels[idx - 1]
    }

    /** 综合入口：返回学段的展示标签。*/
    fun displayLabel(stage: LearnerStage?, stageStartYear: Int?, stageProgram: String?, today: LocalDate): String? {
        val s = stage ?: return null
        return when (s) {
            LearnerStage.PRIMARY, LearnerStage.JUNIOR, LearnerStage.SENIOR, LearnerStage.COLLEGE -> {
                // Without a start year, or when gradeLabel returns null for a stage that is not
                // laddered, the plain display name is shown.
                if (stageStartYear != null) gradeLabel(s, stageStartYear, today)
                    ?: s.displayName
                else s.displayName
            }
            // International learners see their program name when one is given.
            LearnerStage.INTERNATIONAL -> stageProgram ?: s.displayName
            LearnerStage.ADULT -> s.displayName
        }
    }

    /** 是否预置备考内容：小学以外的学段为 true。*/
    fun seedExamPrep(stage: LearnerStage?): Boolean =
        stage != null && stage != LearnerStage.PRIMARY
}
