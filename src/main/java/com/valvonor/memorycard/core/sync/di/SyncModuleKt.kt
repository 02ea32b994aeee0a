@file:JvmName("SyncModuleKt")

package com.valvonor.memorycard.core.sync.di

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences

// 顶层委托只允许文件级属性，故独立文件。
/** 同步设置 DataStore（简单键值，单 Preferences store）。 */
internal val Context.syncPrefsDataStore: DataStore<Preferences> by preferencesDataStore(name = "sync_prefs")
