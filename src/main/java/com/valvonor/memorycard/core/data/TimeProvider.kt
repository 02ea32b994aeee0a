package com.valvonor.memorycard.core.data

/**
 * 时间源抽象。
 */
fun interface TimeProvider {
    /** 当前时刻，单位毫秒（epoch）。 */
    fun nowMillis(): Long
}
