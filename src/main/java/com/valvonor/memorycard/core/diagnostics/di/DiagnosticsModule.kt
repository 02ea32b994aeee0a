/*
 * Hilt module in the singleton component that provides the diagnostics pieces. It supplies a
 * preferences object built from the application context, the crash-file directory from CrashFiles
 * under the DiagnosticsDir qualifier, and an IO-bound coroutine scope under DiagnosticsScope.
 * Every binding is @Singleton, so each injection site shares one instance for the whole process.
 */
package com.valvonor.memorycard.core.diagnostics.di

import android.content.Context

import com.valvonor.memorycard.core.diagnostics.CrashFiles
import com.valvonor.memorycard.core.diagnostics.DiagnosticsDir
import com.valvonor.memorycard.core.diagnostics.DiagnosticsPrefs
import com.valvonor.memorycard.core.diagnostics.DiagnosticsScope

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.io.File

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** 诊断装配。 */
@Module
@InstallIn(SingletonComponent::class)
object DiagnosticsModule {

    /**
     * Uses the application context, whose lifetime matches the singleton component that caches
     * this instance.
     */
    @Provides
    @Singleton
    fun provideDiagnosticsPrefs(@ApplicationContext ctx: Context): DiagnosticsPrefs =
        DiagnosticsPrefs(ctx)

    /** 诊断文件目录。 */
    @Provides
    @Singleton
    @DiagnosticsDir
    fun provideDiagnosticsDir(@ApplicationContext ctx: Context): File = CrashFiles.dir(ctx)

    /**
     * 进程级常驻 [CoroutineScope],跑在 IO 上
     * (SupervisorJob,单个任务失败不拖垮整条 scope)。
     */
    @Provides
    @Singleton
    @DiagnosticsScope
    fun provideDiagnosticsScope(): CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
