/*
 * Supplies two app-wide singletons for entitlement code: the qualified prefs DataStore and a
 * long-lived coroutine scope.
 */
package com.valvonor.memorycard.core.entitlement.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.valvonor.memorycard.core.entitlement.EntitlementPrefsDataStore
import com.valvonor.memorycard.core.entitlement.EntitlementScope
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
object EntitlementProvidesModule {

    /**
     * Returns the Context extension declared beside EntitlementModule. The qualifier keeps this
     * DataStore<Preferences> apart from any other one in the graph.
     */
    @Provides
    @Singleton
    @EntitlementPrefsDataStore
    fun provideEntitlementPrefsDataStore(
        @ApplicationContext ctx: Context,
    ): DataStore<Preferences> = ctx.entitlementPrefsDataStore

    /**
     * SupervisorJob stops one failing child from cancelling its siblings. Nothing here cancels the
     * scope, so it lasts as long as the process and runs work on the IO dispatcher.
     */
    @Provides
    @Singleton
    @EntitlementScope
    fun provideEntitlementScope(): CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
