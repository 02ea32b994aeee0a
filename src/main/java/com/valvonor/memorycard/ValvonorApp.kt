/*
 * Sets up the process: crash capture, WorkManager's worker factory, notification channels,
 * reminders, cache cleanup and sync at start, then some checks again on each return to the
 * foreground. The crash handler goes in during attachBaseContext, before injected fields exist.
 * Entitlement, update and diagnostics work starts without blocking onCreate. A session-expiry
 * check runs on foreground entry only when SessionKickRules accepts CurrentDestination.route.
 */
package com.valvonor.memorycard

import android.app.Application
import android.content.Context
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import com.valvonor.memorycard.core.auth.AuthRepository
import com.valvonor.memorycard.core.data.ReviewNotifications
import com.valvonor.memorycard.core.data.ReviewReminderScheduler
import com.valvonor.memorycard.core.diagnostics.CrashConfig
import com.valvonor.memorycard.core.diagnostics.CrashHandler
import com.valvonor.memorycard.core.diagnostics.DiagnosticsController
import com.valvonor.memorycard.core.entitlement.EntitlementRefresher
import com.valvonor.memorycard.core.sync.SyncTriggers
import com.valvonor.memorycard.core.update.UpdateController
import com.valvonor.memorycard.feature.homework.PomodoroNotifications
import com.valvonor.memorycard.feature.settings.BackupCache
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@HiltAndroidApp(Application::class)
class ValvonorApp : Hilt_ValvonorApp(), Configuration.Provider {

    /** 进程级协程作用域，托管一次性副作用。 */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Hilt fills these lateinit fields during super.onCreate, so none can be used from
     * attachBaseContext.
     */
    @Inject lateinit var workerFactory: HiltWorkerFactory
    @Inject lateinit var syncTriggers: SyncTriggers
    @Inject lateinit var reviewReminderScheduler: ReviewReminderScheduler
    @Inject lateinit var updateController: UpdateController
    @Inject lateinit var diagnostics: DiagnosticsController
    @Inject lateinit var authRepository: AuthRepository
    @Inject lateinit var entitlementRefresher: EntitlementRefresher

    // CrashHandler 须在 super.attachBaseContext 之后（需 Application 上下文写入）、任何业务代码前装好（才能捕获初始化期崩溃），
    // 故放 attachBaseContext 末尾。
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        CrashHandler.install(
            this,
            CrashConfig(
                apiBase = BuildConfig.API_BASE_URL,
                versionName = "1.0.1",
                versionCode = "3",
                channel = "website",
            ),
        )
    }

    /**
     * Supplies Hilt's worker factory so WorkManager builds workers with injected dependencies;
     * reading it before injection throws, since workerFactory is lateinit.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        // Must come first, because it performs the injection that every call below depends on.
        super.onCreate()
        // 番茄钟通知渠道与复习提醒渠道。
        PomodoroNotifications.createChannel(this)
        ReviewNotifications.createChannel(this)
        // Scheduled after the review channel is created, so reminders have a channel to post to.
        reviewReminderScheduler.ensureScheduled()
        // 清理 cacheDir 下过期的备份缓存（尽力而为）。
        BackupCache.sweep(cacheDir)
        syncTriggers.start()
        // 一次性拉取权益（不阻塞启动）。
        appScope.launch { entitlementRefresher.refresh() }
        // 自动检查更新（不阻塞启动）。
        updateController.checkIfDue()
        // 启动补传未上传诊断（后台尽力，不阻塞启动）。
        diagnostics.uploadPendingAsync()
        // 进前台时刷新权益、检查更新；仅在可安全跳转的页面补查一次会话过期。
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Fires each time the process as a whole reaches the foreground, including the first
            // launch, so refresh and update check run once more right after onCreate.
            override fun onStart(owner: LifecycleOwner) {
                appScope.launch { entitlementRefresher.refresh() }
                updateController.checkIfDue()
                // The route is read from CurrentDestination at that moment; when the rules reject
                // it, this foreground entry makes no expiry check.
                if (!SessionKickRules.isSafeToKick(CurrentDestination.route)) return
                // With SupervisorJob, a failure here does not cancel other coroutines in appScope.
                appScope.launch { authRepository.enforceSessionExpiry() }
            }
        })
    }
}
