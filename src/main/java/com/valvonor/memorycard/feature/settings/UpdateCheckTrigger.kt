/*
 * Single-method functional interface, so a lambda can supply the update-check action.
 */
package com.valvonor.memorycard.feature.settings

fun interface UpdateCheckTrigger {
    /** 触发一次更新检查。 */
    fun checkNow()
}
