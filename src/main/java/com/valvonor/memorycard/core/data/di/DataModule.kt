/*
 * Declares three preference DataStores, each backed by its own named file. The top-level delegates
 * give one instance per file per process, which DataStore needs so that no two instances write the
 * same file.
 */
package com.valvonor.memorycard.core.data.di

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences

internal val Context.homePrefsDataStore: DataStore<Preferences> by
    preferencesDataStore(name = "home_prefs")
internal val Context.selfStudyPrefsDataStore: DataStore<Preferences> by
    preferencesDataStore(name = "self_study_prefs")
internal val Context.consentPrefsDataStore: DataStore<Preferences> by
    preferencesDataStore(name = "consent_prefs")
