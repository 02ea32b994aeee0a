/*
 * Binds the entitlement interfaces to their implementations in Hilt's app-wide singleton component
 * and declares the preferences DataStore that the entitlement prefs use. RealEntitlementGate is
 * bound twice, once as EntitlementGate and once as EntitlementStatus.
 */
package com.valvonor.memorycard.core.entitlement.di

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import com.valvonor.memorycard.core.data.EntitlementGate
import com.valvonor.memorycard.core.data.EntitlementStatus
import com.valvonor.memorycard.core.entitlement.AuthRepositoryTokenSource
import com.valvonor.memorycard.core.entitlement.DataStoreEntitlementPrefs
import com.valvonor.memorycard.core.entitlement.EntitlementPrefs
import com.valvonor.memorycard.core.entitlement.RealEntitlementGate
import com.valvonor.memorycard.core.entitlement.TokenSource
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The delegate keeps one DataStore for this file name per process. EntitlementProvidesModule hands
 * it to the graph under a qualifier.
 */
internal val Context.entitlementPrefsDataStore by preferencesDataStore(name = "entitlement_prefs")

@Module
@InstallIn(SingletonComponent::class)
abstract class EntitlementModule {

    @Binds
    @Singleton
    abstract fun bindTokenSource(impl: AuthRepositoryTokenSource): TokenSource

    @Binds
    @Singleton
    abstract fun bindEntitlementPrefs(impl: DataStoreEntitlementPrefs): EntitlementPrefs

    @Binds
    @Singleton
    abstract fun bindEntitlementGate(impl: RealEntitlementGate): EntitlementGate

    // This is the same implementation class as the gate binding, exposed through a second
    // interface.
    @Binds
    @Singleton
    abstract fun bindEntitlementStatus(impl: RealEntitlementGate): EntitlementStatus
}
