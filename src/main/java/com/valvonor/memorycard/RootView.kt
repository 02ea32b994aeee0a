/*
 * Shows one full-screen gate chosen by the route flow of RootViewModel, and puts UpdateHost on top
 * of it. The dark-theme flag comes from the theme preference string. That flag drives both
 * ValvonorTheme and the system-bar styling of the hosting activity. The haptics and sound locals
 * sit inside the theme, so every gate can read them. The screen changes only when RootViewModel
 * emits a new route.
 */
package com.valvonor.memorycard

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.consent.ConsentGateScreen
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.LocalSoundPlayer
import com.valvonor.memorycard.core.designsystem.rememberAppHaptics
import com.valvonor.memorycard.core.designsystem.rememberSoundPlayer
import com.valvonor.memorycard.feature.login.CloudRestoreScreen
import com.valvonor.memorycard.feature.login.LoginGate
import com.valvonor.memorycard.feature.onboarding.OnboardingScreen
import com.valvonor.memorycard.update.UpdateHost

/**
 * Alpha uses a 0–255 scale, so 230/255 gives about 0.90 and 128/255 about 0.50, as the notes say.
 */
private val NAV_LIGHT_SCRIM = Color.argb(230, 255, 255, 255)  // ffffff @ 0.90
private val NAV_DARK_SCRIM = Color.argb(128, 27, 27, 27)      // 1b1b1b @ 0.50

// 沿 ContextWrapper 链向上查找 ComponentActivity，找不到返回 null。
private fun Context.findComponentActivity(): ComponentActivity? {
    var current: Context = this
    // Each pass removes one wrapper layer. A context that is neither an activity nor a
    // ContextWrapper ends the search, so the loop cannot run forever.
    while (current !is ComponentActivity) {
        if (current !is ContextWrapper) return null
        current = current.baseContext
    }
    return current
}

/**
 * 根据 [RootViewModel.route] 切换到对应的 gate，并在最外层提供 [ValvonorTheme]、
 * 触感与音效的 CompositionLocal。
 */
@Composable
fun RootView(model: RootViewModel = hiltViewModel()) {
    // Each new value of these flows triggers recomposition. Collection pauses while the lifecycle
    // is below STARTED.
    val route by model.route.collectAsStateWithLifecycle()
    val themePreference by model.themePreference.collectAsStateWithLifecycle()
    val hapticsEnabled by model.hapticsEnabled.collectAsStateWithLifecycle()
    // For example, "dark" gives true even when the system is light. A value such as "auto" falls
    // through to the system setting.
    val darkTheme = when (themePreference) {
        "light" -> false
        "dark" -> true
        // "system" 或任何未知值都跟随系统。
        else -> isSystemInDarkTheme()
    }

    // 1. EdgeToEdge 让内容延展到状态栏/手势栏下方；状态栏透明，
    //    手势栏使用 NAV_LIGHT_SCRIM / NAV_DARK_SCRIM 作为背景。
    // 2. light/dark 切换时重新执行，刷新系统栏样式。
    // 3. CompositionLocalProvider 同时注入 LocalAppHaptics + LocalSoundPlayer。
    val context = LocalContext.current
    // The lookup is keyed on the context, so the wrapper chain is walked again only when the
    // context changes.
    val activity = remember(context) { context.findComponentActivity() }
    // Both keys matter: a change in darkTheme restarts the effect, so the bar lambdas read the new
    // value.
    DisposableEffect(activity, darkTheme) {
        // With no activity found, the system bars keep whatever style they already had.
        activity?.enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT) { darkTheme },
            navigationBarStyle = SystemBarStyle.auto(NAV_LIGHT_SCRIM, NAV_DARK_SCRIM) { darkTheme },
        )
        // There is nothing to undo, so the last applied bar style stays until the effect runs
        // again.
        onDispose { }
    }

    ValvonorTheme(darkTheme = darkTheme) {
        CompositionLocalProvider(
            LocalAppHaptics provides rememberAppHaptics(enabled = hapticsEnabled),
            LocalSoundPlayer provides rememberSoundPlayer(),
        ) {
            // Read inside ValvonorTheme so the colors follow the darkTheme value passed above.
            val colors = ValvonorTheme.colors
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                when (route) {
                    RootRoute.RESTORING -> {
                        // The spinner uses the theme's bg and primary colors on a full-screen,
                        // centered box.
                        Box(modifier = Modifier.fillMaxSize().background(colors.bg), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(color = colors.primary)
                        }
                    }
                    // The method reference hands recordConsent to the consent screen as its
                    // callback.
                    RootRoute.CONSENT -> ConsentGateScreen(model::recordConsent)
                    RootRoute.LOGIN -> LoginGate()
                    RootRoute.RESTORE -> CloudRestoreScreen()
                    RootRoute.ONBOARDING -> OnboardingScreen(onComplete = {})
                    RootRoute.MAIN -> MainScaffold()
                }
                // 挂在 Box 顶层让它能压在所有 gate 之上。
                UpdateHost()
            }
        }
    }
}
