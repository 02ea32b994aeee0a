package com.valvonor.memorycard.core.data

/** 用户声明的年龄段。 */
enum class ConsentAgeBand(val rawValue: String) { ADULT("adult"), MINOR("minor") }
