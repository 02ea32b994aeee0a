package com.valvonor.memorycard.core.update

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.core.content.FileProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject

/**
 * [ApkInstaller] 的系统实现：经应用的 FileProvider 把 APK 交给系统安装器。
 */
class SystemApkInstaller @Inject constructor(
    @ApplicationContext private val context: Context,
) : ApkInstaller {

    override fun canInstall(): Boolean = context.packageManager.canRequestPackageInstalls()

    override fun requestInstallPermission(): Boolean =
        start(
            Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${context.packageName}")),
        )

    override fun install(file: File): Boolean {
        // A file outside the provider's configured paths makes getUriForFile throw.
        val uri = try {
            FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "更新包无法经 FileProvider 共享", e)
            return false
        }
        return start(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, APK_MIME)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
        )
    }

    /** 从应用上下文起页面须带 NEW_TASK；无页面可接时返回 false。 */
    private fun start(intent: Intent): Boolean = try {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        Log.w(TAG, "没有可接收的系统页面：${intent.action}", e)
        false
    }

    private companion object {
        const val TAG = "SystemApkInstaller"
        const val APK_MIME = "application/vnd.android.package-archive"
    }
}
