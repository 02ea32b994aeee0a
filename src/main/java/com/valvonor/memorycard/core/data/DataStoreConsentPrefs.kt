/*
 * Persists the user's consent record (age band, guardian flag and accepted policy version) in a
 * Preferences DataStore injected under the ConsentPrefsDataStore qualifier, and exposes the
 * version as a Flow. recordConsent writes all three keys in one edit transaction, so observers see
 * them change together. clear removes the same three keys in one edit, so the flow then falls back
 * to 0.
 */
package com.valvonor.memorycard.core.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * ConsentPrefs 的 Preferences DataStore 实现
 * 存储用户同意状态 (政策版本 & 年龄段)
 */
@Singleton
class DataStoreConsentPrefs @Inject constructor(
    @ConsentPrefsDataStore private val dataStore: DataStore<Preferences>,
) : ConsentPrefs {

    /** 存储 Key 定义 */
    private object Keys {
        /**
         * Only the policy version is read back in this class; the age band and guardian flag are
         * only written and removed.
         */
        val POLICY_VERSION = intPreferencesKey("consent_policy_version")
        val AGE_BAND = stringPreferencesKey("consent_age_band")
        // 监护人同意标志
        val GUARDIAN_CONSENT = booleanPreferencesKey("consent_guardian_consent")
    }

    /**
     * Emits 0 when nothing was recorded or after clear(); recordConsent always stores CURRENT_POLICY_VERSION.
     */
    override fun observeConsentedPolicyVersion(): Flow<Int> =
        dataStore.data.map { prefs -> prefs[Keys.POLICY_VERSION] ?: 0 }

    override suspend fun recordConsent(ageBand: ConsentAgeBand, guardianConsent: Boolean) {
        // edit applies the block as one transaction; if the write fails it throws to the caller
        // and the earlier values stay in place.
        dataStore.edit { prefs ->
            prefs[Keys.AGE_BAND] = ageBand.rawValue
            prefs[Keys.GUARDIAN_CONSENT] = guardianConsent
            // 当前同意的政策版本
            prefs[Keys.POLICY_VERSION] = ConsentPrefs.CURRENT_POLICY_VERSION
        }
    }

    override suspend fun clear() {
        // Removing a key that is absent does nothing, so clear is harmless when no consent was
        // ever recorded.
        dataStore.edit { prefs ->
            prefs.remove(Keys.POLICY_VERSION)
            prefs.remove(Keys.AGE_BAND)
            prefs.remove(Keys.GUARDIAN_CONSENT)
        }
    }
}
