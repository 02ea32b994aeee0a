/*
 * Keeps the diagnostics flag in the private SharedPreferences file "diagnostics_prefs" and reads
 * it fresh on every call, defaulting to true when it was never set. setEnabled uses apply, so the
 * value is visible to reads right away while the disk write happens later.
 */
package com.valvonor.memorycard.core.diagnostics

import android.content.Context

/** 崩溃诊断开关，默认开启。 */
class DiagnosticsPrefs(private val context: Context) {
    fun isEnabled(): Boolean =
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, true)

    fun setEnabled(enabled: Boolean) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enabled).apply()
    }

    companion object {
        /**
         * InstallId opens the same file through its own literal name, so both classes share it
         * under different keys.
         */
        const val FILE = "diagnostics_prefs"
        private const val KEY_ENABLED = "enabled"
    }
}
