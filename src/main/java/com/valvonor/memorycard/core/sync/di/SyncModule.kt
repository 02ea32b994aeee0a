/*
 * Binds each sync interface to one concrete class in the app-wide singleton component, so any
 * constructor that asks for the interface receives that class instead. Dagger generates the bodies
 * of these abstract methods, and nothing calls them directly. All seven bindings are @Singleton,
 * so each interface resolves to a single shared instance for the life of the application. Each
 * bound implementation must itself be injectable for its binding to compile.
 */
package com.valvonor.memorycard.core.sync.di

import com.valvonor.memorycard.core.sync.DataStoreSyncPrefs
import com.valvonor.memorycard.core.sync.OkHttpSyncTransport
import com.valvonor.memorycard.core.sync.PushBacklogProbe
import com.valvonor.memorycard.core.sync.RestoreProbe
import com.valvonor.memorycard.core.sync.ShadowDiffPushBacklogProbe
import com.valvonor.memorycard.core.sync.StudentRowRestoreProbe
import com.valvonor.memorycard.core.sync.SyncController
import com.valvonor.memorycard.core.sync.SyncEngine
import com.valvonor.memorycard.core.sync.SyncGate
import com.valvonor.memorycard.core.sync.SyncGateContract
import com.valvonor.memorycard.core.sync.SyncManager
import com.valvonor.memorycard.core.sync.SyncPrefs
import com.valvonor.memorycard.core.sync.SyncRoundRunner
import com.valvonor.memorycard.core.sync.SyncTransport

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * 同步层 Hilt 接口绑定：
 *  - [SyncTransport] → [OkHttpSyncTransport]。
 *  - [SyncPrefs] → [DataStoreSyncPrefs]（DataStore Preferences）。
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class SyncModule {

    @Binds
    @Singleton
    abstract fun bindSyncTransport(impl: OkHttpSyncTransport): SyncTransport

    /**
     * Being scoped, one DataStoreSyncPrefs object fronts sync preferences for every consumer.
     */
    @Binds
    @Singleton
    abstract fun bindSyncPrefs(impl: DataStoreSyncPrefs): SyncPrefs

    /** 推送积压探针：[ShadowDiffPushBacklogProbe]。 */
    @Binds
    @Singleton
    abstract fun bindPushBacklogProbe(impl: ShadowDiffPushBacklogProbe): PushBacklogProbe

    /** 恢复探针：[StudentRowRestoreProbe]。 */
    @Binds
    @Singleton
    abstract fun bindRestoreProbe(impl: StudentRowRestoreProbe): RestoreProbe

    /** 同步闸门契约：[SyncGate]。 */
    @Binds
    @Singleton
    abstract fun bindSyncGateContract(impl: SyncGate): SyncGateContract

    /** 同步入口：[SyncManager]。 */
    @Binds
    @Singleton
    abstract fun bindSyncController(impl: SyncManager): SyncController

    /** 单轮同步执行：[SyncEngine]。 */
    @Binds
    @Singleton
    abstract fun bindSyncRoundRunner(impl: SyncEngine): SyncRoundRunner
}
