package com.valvonor.memorycard.core.sync.di

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.valvonor.memorycard.core.sync.SyncHttpClient
import com.valvonor.memorycard.core.sync.SyncPrefsDataStore
import com.valvonor.memorycard.core.sync.SyncScope

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import okhttp3.OkHttpClient

/**
 * 同步层 @Provides（接口绑定在 [SyncModule]）：DataStore 单例 + 放宽 read/write timeout 的
 * OkHttp（见 [provideSyncOkHttp]）+ 独立的同步 [CoroutineScope]。
 */
@Module
@InstallIn(SingletonComponent::class)
internal object SyncProvidesModule {

    @Provides
    @Singleton
    @SyncPrefsDataStore
    fun provideSyncPrefsDataStore(@ApplicationContext ctx: Context): DataStore<Preferences> =
        ctx.syncPrefsDataStore

    /**
     * 同步专用 OkHttp 客户端：在公用 client 基础上 `newBuilder()` 派生，
     * read/write 各放宽到 **60s**，`callTimeout` 规定整次调用 5min 上限，拦截器链沿用公用 client 的。
     *
     * @param base Hilt 提供的公用 OkHttpClient
     * @return 派生出的同步专用实例
     */
    @Provides
    @Singleton
    @SyncHttpClient
    fun provideSyncOkHttp(base: okhttp3.OkHttpClient): okhttp3.OkHttpClient =
        base.newBuilder()
            .readTimeout(60, java.util.concurrent.TimeUnit.SECONDS)
            .writeTimeout(60, java.util.concurrent.TimeUnit.SECONDS)
            .callTimeout(300, java.util.concurrent.TimeUnit.SECONDS)
            .build()

    /**
     * 同步协程 scope：SupervisorJob 让一个子任务失败不拖累其他，Dispatchers.IO 承接 I/O 密集的同步工作。
     */
    @Provides
    @Singleton
    @SyncScope
    fun provideSyncScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
