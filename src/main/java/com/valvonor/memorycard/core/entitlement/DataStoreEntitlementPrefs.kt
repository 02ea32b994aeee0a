package com.valvonor.memorycard.core.entitlement

import android.util.Log

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/** Preferences DataStore 实现。读失败(IOException)按「从没拉到过」兜底。 */
@Singleton
class DataStoreEntitlementPrefs @Inject constructor(
    @EntitlementPrefsDataStore private val dataStore: DataStore<Preferences>,
) : EntitlementPrefs {

    /**
     * A read IOException is turned into empty preferences, which observe then maps to null. Any
     * other error is rethrown to the collector.
     */
    private val prefs = dataStore.data.catch { e ->
        if (e is IOException) {
            Log.w(TAG, "权益缓存读失败，按「从没拉到过」兜底", e)
            emit(emptyPreferences())
        } else {
            throw e
        }
    }

    /**
     * The expiry key alone decides the result. Without it the snapshot is null, even if a source
     * value is stored.
     */
    override fun observe(): Flow<EntitlementSnapshot?> =
        prefs.map { p ->
            p[KEY_EXPIRES_AT]?.let { EntitlementSnapshot(it, p[KEY_SOURCE]) }
        }

    override suspend fun save(snapshot: EntitlementSnapshot) {
        dataStore.edit { p ->
            p[KEY_EXPIRES_AT] = snapshot.expiresAtMillis
            val src = snapshot.source
            // Removing the key when the source is null stops an older source from being read back
            // next to a newer expiry.
            if (src != null) p[KEY_SOURCE] = src else p.remove(KEY_SOURCE)
        }
    }

    private companion object {
        const val TAG = "EntitlementPrefs"
        val KEY_EXPIRES_AT = longPreferencesKey("expires_at_millis")
        val KEY_SOURCE = stringPreferencesKey("source")
    }
}
