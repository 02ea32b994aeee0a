/*
 * Exposes observable sync status plus a trigger-tagged request entry point.
 */
package com.valvonor.memorycard.core.sync

import kotlinx.coroutines.flow.StateFlow

/**
 * 供「设置页」只读展示与「立即同步」调用的控制面。
 */
interface SyncController {
    val status: StateFlow<SyncStatus>
    /** 按触发来源请求一轮同步。 */
    fun requestSync(trigger: SyncTrigger)
}
