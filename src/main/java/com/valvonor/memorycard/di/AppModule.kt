package com.valvonor.memorycard.di

import com.valvonor.memorycard.BuildConfig
import com.valvonor.memorycard.core.auth.AuthConfig
import com.valvonor.memorycard.core.diagnostics.CrashConfig
import com.valvonor.memorycard.core.diagnostics.DiagnosticsController
import com.valvonor.memorycard.core.update.UpdateConfig
import com.valvonor.memorycard.core.update.UpdateController
import com.valvonor.memorycard.feature.settings.AppVersion
import com.valvonor.memorycard.feature.settings.DiagnosticsToggle
import com.valvonor.memorycard.feature.settings.UpdateCheckTrigger
import com.valvonor.memorycard.feature.settings.account.DiagnosticsResidueCleaner

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * Config is hard-coded here. Keep "1.0.1" in AppVersion and CrashConfig.versionName in step. The
 * base URLs all come from BuildConfig.API_BASE_URL.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    // 应用版本号，在这里提供给 settings 用。
    @Provides
    @Singleton
    fun provideAppVersion(): AppVersion = AppVersion("1.0.1")

    // 微信登录配置：AppID 与后端站点根。
    @Provides
    @Singleton
    fun provideAuthConfig(): AuthConfig =
        AuthConfig(
            wechatAppId = "YOUR_WECHAT_APP_ID",
            baseUrl = BuildConfig.API_BASE_URL,
        )

    // 自更新配置：后端基址、保留 3 个关键版本、严格验签。
    @Provides
    @Singleton
    fun provideUpdateConfig(): UpdateConfig =
        UpdateConfig(
            apiBaseUrl = BuildConfig.API_BASE_URL,
            keepCriticalVersions = 3,
            strictSigning = true,
            selfUpdateEnabled = BuildConfig.SELF_UPDATE_ENABLED,
            currentVersionCode = BuildConfig.VERSION_CODE,
        )

    // 「检查更新」入口令牌：包一层 UpdateController.checkNow()，让 settings 能触发一次立即检查。
    @Provides
    @Singleton
    fun provideUpdateCheckTrigger(controller: UpdateController): UpdateCheckTrigger =
        UpdateCheckTrigger { controller.checkNow() }

    // 诊断配置：上报基址、版本名、版本号与渠道（固定 `website`）。
    @Provides
    @Singleton
    fun provideCrashConfig(): CrashConfig =
        CrashConfig(
            apiBase = BuildConfig.API_BASE_URL,
            versionName = "1.0.1",
            versionCode = "3",
            channel = "website",
        )

    // 崩溃/卡死上报开关的外部可见入口：包一层 DiagnosticsController，settings 只看 DiagnosticsToggle。
    @Provides
    @Singleton
    fun provideDiagnosticsToggle(controller: DiagnosticsController): DiagnosticsToggle =
        object : DiagnosticsToggle {
            // A getter, not a stored copy: each read asks the controller, so settings always sees
            // current state. Writes go straight to the controller. This wrapper keeps no state of
            // its own.
            override var isEnabled: Boolean
                get() = controller.isEnabled()
                set(value) = controller.setEnabled(value)
        }

    // 注销链路诊断残留清理令牌：包一层 DiagnosticsController.clearOnAccountDeletion()，
    // settings 注销链路只看 DiagnosticsResidueCleaner。
    @Provides
    @Singleton
    fun provideDiagnosticsResidueCleaner(controller: DiagnosticsController): DiagnosticsResidueCleaner =
        DiagnosticsResidueCleaner { controller.clearOnAccountDeletion() }
}
