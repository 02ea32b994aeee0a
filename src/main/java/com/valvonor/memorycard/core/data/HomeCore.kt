package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.algorithm.ExamSnapshot

import java.time.LocalDate

/**
 * [HomeRepository.observeHomeData] 发出的首页核心快照。
 */
data class HomeCore(
    val todo: HomeTodo,
    val todaySessions: List<TodaySessionRow>,
    val heroInput: HeroInput,
    /** 考试清单；默认空表。 */
    val exams: List<ExamSnapshot> = emptyList(),
    /** 按日期的计数；默认空表。 */
    val countByDay: Map<LocalDate, Int> = emptyMap(),
)
