/*
 * Stores, for each of two dismissible home-screen notices, the day key on which it was last
 * dismissed, in a Preferences DataStore. Each observe method maps the store's data flow to one
 * string entry and emits null until that entry's setter has written it. Each setter replaces the
 * value inside a transactional edit, after which the mapped flow emits the new day.
 */
package com.valvonor.memorycard.core.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class DataStoreHomePrefs @Inject constructor(
    @HomePrefsDataStore private val dataStore: DataStore<Preferences>,
) : HomePrefs {

    override fun observeExamCountdownDismissedDay(): Flow<String?> =
        dataStore.data.map { it[KEY_EXAM_COUNTDOWN_DISMISSED_DAY] }

    /**
     * Overwrites any earlier day; the string is stored as given, with no format check.
     */
    override suspend fun setExamCountdownDismissedDay(dayKey: String) {
        dataStore.edit { it[KEY_EXAM_COUNTDOWN_DISMISSED_DAY] = dayKey }
    }

    override fun observeEntitlementNoticeDismissedDay(): Flow<String?> =
        dataStore.data.map { it[KEY_ENTITLEMENT_NOTICE_DISMISSED_DAY] }

    override suspend fun setEntitlementNoticeDismissedDay(dayKey: String) {
        dataStore.edit { it[KEY_ENTITLEMENT_NOTICE_DISMISSED_DAY] = dayKey }
    }

    private companion object {
        /**
         * Values are looked up by these names, so renaming one drops what was already saved.
         */
        val KEY_EXAM_COUNTDOWN_DISMISSED_DAY = stringPreferencesKey("exam_countdown_dismissed_day")
        val KEY_ENTITLEMENT_NOTICE_DISMISSED_DAY = stringPreferencesKey("entitlement_notice_dismissed_day")
    }
}
