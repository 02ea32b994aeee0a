package com.valvonor.memorycard.core.sync

/**
 * 触发源 → [SyncController.requestSync] 的入参。
 */
enum class SyncTrigger {
    /**
     * Names only the source. Every value goes through the same requestSync call.
     */
    FOREGROUND, // App 回到前台（ProcessLifecycleOwner.onStart）
    DB_CHANGE,  // 同步表本地写入（invalidation，8s 防抖）
    MANUAL,     // 手动触发
    SWITCH_ON,  // 同步开关被打开
}
