package com.valvonor.memorycard.feature.settings

/** Row for the exam management list: date line carries the date and days until the exam, plus the bound subject count. */
data class ExamRow(val id: String, val name: String, val dateLine: String, val boundSubjectCount: Int)
