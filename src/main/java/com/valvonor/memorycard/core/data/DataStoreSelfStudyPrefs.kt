/*
 * Remembers the last self-study scope key in a Preferences DataStore injected under its own
 * qualifier. observeLastScope emits null until setLastScope has stored a key, then the latest key
 * after each edit.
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
class DataStoreSelfStudyPrefs @Inject constructor(
    @SelfStudyPrefsDataStore private val dataStore: DataStore<Preferences>,
) : SelfStudyPrefs {

    override fun observeLastScope(): Flow<String?> = dataStore.data.map { it[KEY_LAST_SCOPE] }

    override suspend fun setLastScope(scopeKey: String) {
        dataStore.edit { it[KEY_LAST_SCOPE] = scopeKey }
    }

    private companion object {
        /**
         * Values are found by this name, so changing it orphans the saved scope.
         */
        val KEY_LAST_SCOPE = stringPreferencesKey("self_study_last_scope")
    }
}
