/*
 * Stores two optional strings, the last check day and the cached raw latest-version body, in a
 * Preferences DataStore. Both observe methods map one shared read flow, and both setters write
 * through edit, where null removes the key instead of storing a value.
 */
package com.valvonor.memorycard.core.update

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * [UpdatePrefs] 的 DataStore 实现。
 *
 * 错误处理：读偏好时仅吞 [IOException] 并回退空 Preferences，其它异常上抛。
 * 空偏好上读 [KEY_CACHED_LATEST] 与 [KEY_LAST_CHECK_DAY] 均得 null。
 */
@Singleton
class DataStoreUpdatePrefs @Inject constructor(
    @UpdatePrefsDataStore private val dataStore: DataStore<Preferences>,
) : UpdatePrefs {

    /**
     * Shared by both observe methods so read-failure handling lives in one place; catch only sees
     * upstream read errors, not ones thrown later in map.
     */
    private val prefs: Flow<Preferences> = dataStore.data
        .catch { e ->
            if (e is IOException) {
                Log.w(TAG, "更新偏好读失败，按空偏好兜底", e)
                // After this fallback value the flow completes, so that collection sees no later
                // writes.
                emit(emptyPreferences())
            } else {
                throw e
            }
        }

    override fun observeLastCheckDay(): Flow<String?> =
        prefs.map { it[KEY_LAST_CHECK_DAY] }

    override suspend fun setLastCheckDay(day: String?) {
        // A null day removes the key, so observers read null, exactly as if it was never set.
        dataStore.edit { if (day == null) it.remove(KEY_LAST_CHECK_DAY) else it[KEY_LAST_CHECK_DAY] = day }
    }

    override fun observeCachedLatest(): Flow<String?> =
        prefs.map { it[KEY_CACHED_LATEST] }

    override suspend fun setCachedLatest(body: String?) {
        dataStore.edit { if (body == null) it.remove(KEY_CACHED_LATEST) else it[KEY_CACHED_LATEST] = body }
    }

    private companion object {
        const val TAG = "UpdatePrefs"
        val KEY_LAST_CHECK_DAY = stringPreferencesKey("last_check_day") // 上次检查的日期
        val KEY_CACHED_LATEST = stringPreferencesKey("cached_latest_json") // 缓存的最新版本信息原文
    }
}
