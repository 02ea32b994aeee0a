/*
 * Provides two app-wide update singletons, each behind its own qualifier: a preferences DataStore
 * and a background coroutine scope.
 */
package com.valvonor.memorycard.core.update.di

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.valvonor.memorycard.core.update.UpdatePrefsDataStore
import com.valvonor.memorycard.core.update.UpdateScope

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * 升级模块的 `@Provides`：独立 DataStore 与升级后台作用域。
 *
 * `SupervisorJob` 保证单个子任务抛错不拖垮作用域。
 */
@Module
@InstallIn(SingletonComponent::class)
object UpdateProvidesModule {

    /**
     * Reads the delegated extension property on the application context, so every injection shares
     * one DataStore.
     */
    @Provides
    @Singleton
    @UpdatePrefsDataStore
    fun provideUpdatePrefsDataStore(@ApplicationContext ctx: Context): DataStore<Preferences> =
        ctx.updatePrefsDataStore

    /**
     * Work launched here runs on the IO dispatcher and lasts as long as the singleton, since
     * nothing here cancels it.
     */
    @Provides
    @Singleton
    @UpdateScope
    fun provideUpdateScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
