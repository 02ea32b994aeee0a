/*
 * Declares the preferences DataStore that AuthModule exposes for the auth session.
 */
@file:JvmName("AuthModuleKt")

package com.valvonor.memorycard.core.auth.di

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal val Context.authDataStore by preferencesDataStore(name = "auth_session")
