/*
 * Pairs a subject with its status for today, one per picker row.
 */
package com.valvonor.memorycard.feature.homework

import com.valvonor.memorycard.core.algorithm.SubjectTodayStatus
import com.valvonor.memorycard.core.data.SubjectInfo

data class SubjectRow(
    val subject: SubjectInfo,
    val status: SubjectTodayStatus,
)
