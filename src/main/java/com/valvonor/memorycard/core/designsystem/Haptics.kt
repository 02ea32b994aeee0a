/*
 * Supplies the AppHaptics for Compose UI. LocalAppHaptics defaults to a no-op, and
 * rememberAppHaptics builds an instance that resolves each event through HapticGate and fires it
 * on the current view.
 */
package com.valvonor.memorycard.core.designsystem

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView

/** 测试 / 预览默认空实现。 */
public val NoOpHaptics: AppHaptics = object : AppHaptics {
    override fun play(event: HapticEvent) {}
}

public val LocalAppHaptics: ProvidableCompositionLocal<AppHaptics> =
    staticCompositionLocalOf { NoOpHaptics }

/**
 * 基于当前 [LocalView] 构造触觉实现；`enabled=false` 时零触发。
 *
 * @param enabled 是否启用触觉反馈。
 */
@Composable
public fun rememberAppHaptics(enabled: Boolean): AppHaptics {
    val view = LocalView.current
    // Keyed on view and enabled, so a settings toggle or a new view rebuilds the instance. A null
    // constant returns before the view is touched.
    return remember(view, enabled) {
        object : AppHaptics {
            override fun play(event: HapticEvent) {
                val constant = HapticGate.resolve(event, enabled, Build.VERSION.SDK_INT) ?: return
                view.performHapticFeedback(constant)
            }
        }
    }
}
