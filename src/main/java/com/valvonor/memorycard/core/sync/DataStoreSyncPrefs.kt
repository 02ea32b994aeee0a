/*
 * Keeps the sync settings in a Preferences DataStore. Each setting is read through a flow and
 * written by a suspend setter. Every read goes through the shared prefs flow, and every write is
 * one dataStore.edit transaction. Absent keys map to false, except the last sync time, which maps
 * to null.
 */
package com.valvonor.memorycard.core.sync

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * SyncPrefs 的 Preferences DataStore 实现：开关、年龄同意、设备 ID、上次同步时间、云端恢复待处理标记。
 *
 * 默认关闭 + 懒生成设备 ID（首次读取才落盘）。deviceId 并发首次读取时用 edit 原子
 * "读→无则写"，保证多次调用得到同一个 ID。
 *
 * data 流读失败（IOException）时 emit 空偏好兜底，其它异常照常抛出。
 */
@Singleton
class DataStoreSyncPrefs @Inject constructor(
    @SyncPrefsDataStore private val dataStore: DataStore<Preferences>,
) : SyncPrefs {

    /**
     * Every observe method and the fast path in deviceId read through this one flow. Errors other
     * than IOException still reach the collector.
     */
    private val prefs: Flow<Preferences> = dataStore.data.catch { e ->
        if (e is IOException) {
            Log.w(TAG, "同步偏好读失败，按空偏好兜底（各键退回默认）", e)
            emit(emptyPreferences())
        } else {
            throw e
        }
    }

    override fun observeEnabled(): Flow<Boolean> = prefs.map { it[KEY_ENABLED] ?: false }

    override suspend fun setEnabled(value: Boolean) {
        dataStore.edit { it[KEY_ENABLED] = value }
    }

    override fun observeConsentGranted(): Flow<Boolean> = prefs.map { it[KEY_CONSENT] ?: false }

    override suspend fun grantConsent() {
        dataStore.edit { it[KEY_CONSENT] = true }
    }

    override suspend fun deviceId(): String {
        // Fast path: if an ID is already stored, it is returned without starting a write.
        prefs.first()[KEY_DEVICE_ID]?.let { return it }
        val fresh = UUID.randomUUID().toString()
        var result = fresh
        // The key is checked again inside edit because another caller may have stored an ID after
        // first() returned. For example, two concurrent first calls both see null. The first edit
        // writes its UUID, and the second edit finds that UUID and returns it, throwing away its
        // own.
        dataStore.edit { p ->
            val existing = p[KEY_DEVICE_ID]
            if (existing != null) {
                result = existing
            } else {
                p[KEY_DEVICE_ID] = fresh
            }
        }
        return result
    }

    /**
     * Null means no sync time has been recorded, or clear has removed it.
     */
    override fun observeLastSyncAt(): Flow<Long?> = prefs.map { it[KEY_LAST_SYNC_AT] }

    override suspend fun setLastSyncAt(millis: Long) {
        dataStore.edit { it[KEY_LAST_SYNC_AT] = millis }
    }

    override fun observeCloudRestorePending(): Flow<Boolean> =
        prefs.map { it[KEY_CLOUD_RESTORE_PENDING] ?: false }

    override suspend fun setCloudRestorePending(value: Boolean) {
        dataStore.edit { it[KEY_CLOUD_RESTORE_PENDING] = value }
    }

    override suspend fun clear() {
        // KEY_DEVICE_ID is not removed here, so deviceId keeps returning the same ID after clear.
        dataStore.edit {
            it.remove(KEY_ENABLED)
            it.remove(KEY_CONSENT)
            it.remove(KEY_LAST_SYNC_AT)
            it.remove(KEY_CLOUD_RESTORE_PENDING)
        }
    }

    private companion object {
        const val TAG = "DataStoreSyncPrefs"
        val KEY_ENABLED = booleanPreferencesKey("sync_enabled")
        val KEY_CONSENT = booleanPreferencesKey("sync_age_consent_granted")
        val KEY_DEVICE_ID = stringPreferencesKey("sync_device_id")
        val KEY_LAST_SYNC_AT = longPreferencesKey("sync_last_sync_at")
        val KEY_CLOUD_RESTORE_PENDING = booleanPreferencesKey("cloud_restore_pending")
    }
}
