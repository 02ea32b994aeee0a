/*
 * Tells Hilt which concrete class to supply when code asks for an update interface, with one
 * shared instance per app-wide component.
 */
package com.valvonor.memorycard.core.update.di

import com.valvonor.memorycard.core.update.ApkInstaller
import com.valvonor.memorycard.core.update.DataStoreUpdatePrefs
import com.valvonor.memorycard.core.update.SystemApkInstaller
import com.valvonor.memorycard.core.update.UpdatePrefs

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * 升级模块的类型绑定（[ApkInstaller]、[UpdatePrefs] 的默认实现）；
 * 需要 `@Provides` 的实例（DataStore、CoroutineScope）见 [UpdateProvidesModule]。
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class UpdateModule {

    /**
     * Any request for ApkInstaller gets the single SystemApkInstaller instance.
     */
    @Binds
    @Singleton
    abstract fun bindApkInstaller(impl: SystemApkInstaller): ApkInstaller

    /**
     * UpdatePrefs resolves to DataStoreUpdatePrefs, created once and shared.
     */
    @Binds
    @Singleton
    abstract fun bindUpdatePrefs(impl: DataStoreUpdatePrefs): UpdatePrefs
}
