/*
 * Plays the chosen pomodoro sound on loop and stops it on request or after one minute. One player
 * and one timeout job are shared state. Each play call clears both first, so only one sound and
 * one timer run at a time.
 */
package com.valvonor.memorycard.feature.homework

import android.content.Context
import android.media.MediaPlayer
import com.valvonor.memorycard.core.model.PomodoroAlarmSound
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 番茄钟铃声播放器：
 * - 用 [MediaPlayer] 循环播放所选铃声（静音则不播）；
 * - 用户点「停止」或 1min 超时（[scope] [autoStop]）关停。
 */
@Singleton
class PomodoroAlarmPlayer @Inject constructor(
    @ApplicationContext private val ctx: Context,
) {
    private var player: MediaPlayer? = null
    private var autoStop: Job? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun play(soundId: String) {
        stop()
        val s = PomodoroAlarmSound.fromId(soundId)
        if (s == PomodoroAlarmSound.SILENT) return
        // The raw resource is looked up by name at runtime. getIdentifier returns 0 when no such
        // resource exists, and then nothing plays.
        val resId = ctx.resources.getIdentifier(s.raw, "raw", ctx.packageName)
        if (resId == 0) return
        player = MediaPlayer.create(ctx, resId)?.apply {
            isLooping = true
            start()
        }
        autoStop = scope.launch {
            delay(60_000L)
            stop()
        }
    }

    fun stop() {
        autoStop?.cancel()
        autoStop = null
        player?.run {
            // Calling isPlaying in a bad player state throws, so the check and stop are wrapped.
            // Release still runs after them.
            runCatching { if (isPlaying) stop() }
            release()
        }
        player = null
    }
}
