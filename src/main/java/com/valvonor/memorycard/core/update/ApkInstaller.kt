package com.valvonor.memorycard.core.update

import java.io.File

/**
 * 把下载好的 APK 文件交给系统**唤起安装**。
 */
interface ApkInstaller {
    /** 当前是否已获得「安装应用」权限。 */
    fun canInstall(): Boolean

    /**
     * 跳系统授权页（未授权时调）。
     * @return true = 已跳出授权页；false = 无法跳。
     */
    fun requestInstallPermission(): Boolean

    /**
     * 唤起系统安装。
     *
     * @return true = 已发起安装；false = 未发起。
     */
    fun install(file: File): Boolean
}
