/*
 * Gives out a random UUID stored under "install_id" in "diagnostics_prefs". The first get creates
 * and saves it; after that, get returns the stored value. reset removes the key so the next get
 * makes a new one. Both writes use commit, which blocks until the value is on disk.
 */
package com.valvonor.memorycard.core.diagnostics

import android.content.Context
import java.util.UUID

/** 本机崩溃诊断用的不透明随机 installId（非设备标识）：首次获取时生成随机 UUID 并持久化。 */
object InstallId {
    private const val KEY = "install_id"

    fun get(context: Context): String {
        val prefs = context.getSharedPreferences("diagnostics_prefs", Context.MODE_PRIVATE)
        // A stored value returns early, so a new UUID is only made when the key is missing.
        prefs.getString(KEY, null)?.let { return it }
        // commit：同步落盘
        return UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY, it).commit()
        }
    }

    /** 注销时调用：清空 installId，下次获取时重新生成。 */
    fun reset(context: Context) {
        context.getSharedPreferences("diagnostics_prefs", Context.MODE_PRIVATE)
            .edit().remove(KEY).commit()
    }
}
