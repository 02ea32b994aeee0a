@file:JvmName("UpdatePrefsKt")

package com.valvonor.memorycard.core.update

/**
 * 自动检查的"每日一次"判定（纯函数）：false = 今天已检查过。
 */
fun shouldAutoCheck(lastCheckDay: String?, today: String): Boolean = lastCheckDay != today
