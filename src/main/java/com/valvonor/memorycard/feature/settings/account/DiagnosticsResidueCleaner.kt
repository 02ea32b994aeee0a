/*
 * Single-method hook, usable as a lambda, that account deletion calls last, after local data and
 * preferences are cleared.
 */
package com.valvonor.memorycard.feature.settings.account

/**
 * 删除账号流程中用于清理诊断相关残留数据的扩展点。
 */
fun interface DiagnosticsResidueCleaner {
    fun clearOnAccountDeletion()
}
