/*
 * Undoes the homework flow's side effects when the composition disposes this result. It clears
 * keep-screen-on, detaches the lifecycle observer, stops any playing alarm and cancels any
 * scheduled one.
 */
package com.valvonor.memorycard.feature.homework

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class HomeworkFlowDisposableEffect(
    private val view: View,
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val player: PomodoroAlarmPlayer,
    private val scheduler: PomodoroAlarmScheduler,
) : DisposableEffectResult {
    override fun dispose() {
        view.keepScreenOn = false
        // Removing the observer stops lifecycle events from reaching it after disposal.
        lifecycleOwner.lifecycle.removeObserver(observer)
        player.stop()
        scheduler.cancel()
    }
}
