@file:JvmName("UpdateModuleKt")

package com.valvonor.memorycard.core.update.di

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** 升级状态的独立 DataStore 文件。 */
internal val Context.updatePrefsDataStore: DataStore<Preferences> by preferencesDataStore("update_prefs")
