/*
 * Declares storage for sync settings. Enabled, consent, last-sync time and restore-pending each
 * pair an observable Flow with a suspend writer, alongside a device id lookup and a reset.
 * SyncManager reads deviceId only after the gate opens and calls setLastSyncAt after rounds that
 * complete.
 */
package com.valvonor.memorycard.core.sync

import kotlinx.coroutines.flow.Flow

/**
 * 同步相关的轻量持久化：同步开关、用户授权、设备 id、最近同步时间与换机恢复待续标志。
 */
interface SyncPrefs {
    fun observeEnabled(): Flow<Boolean>
    fun observeConsentGranted(): Flow<Boolean>
    suspend fun setEnabled(value: Boolean)
    suspend fun grantConsent()

    /** 清空本地保存的同步状态。 */
    suspend fun clear()

    /** 本设备的 id。 */
    suspend fun deviceId(): String

    /** 最近一次同步完成的时间（毫秒）；从未同步为 null。 */
    fun observeLastSyncAt(): Flow<Long?>

    /** 记录一次同步完成的时间（毫秒）。 */
    suspend fun setLastSyncAt(millis: Long)

    /** 换机恢复待续标志。 */
    fun observeCloudRestorePending(): Flow<Boolean>

    /** 写换机恢复待续标志。 */
    suspend fun setCloudRestorePending(value: Boolean)
}
