/*
 * Previews alarm sounds by playing, once, the raw resource that the sound names, through a single
 * held MediaPlayer. play calls stop first, so only one preview plays at a time; the completion and
 * error callbacks also call stop, which releases the player and clears it.
 */
package com.valvonor.memorycard.feature.settings

import android.content.Context
import android.media.MediaPlayer
import com.valvonor.memorycard.core.model.PomodoroAlarmSound
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** `AlarmPreview` 的实现：用 `MediaPlayer` 播放 `res/raw` 下的提示音。
 *
 * 单实例复用：每次 `play` 先停掉上一次再播新声音；找不到 raw id 时直接 no-op。 */
@Singleton
class MediaAlarmPreview @Inject constructor(
    @ApplicationContext private val ctx: Context,
) : AlarmPreview {

    private var player: MediaPlayer? = null

    override fun play(soundId: String) {
        stop()
        val sound = PomodoroAlarmSound.fromId(soundId)
        if (sound == PomodoroAlarmSound.SILENT) return
        // getIdentifier returns 0 when no raw resource has that name, and play then ends without
        // sound.
        val resId = ctx.resources.getIdentifier(sound.raw, "raw", ctx.packageName)
        if (resId == 0) return
        val afd = runCatching { ctx.resources.openRawResourceFd(resId) }.getOrNull() ?: return
        val mp = MediaPlayer()
        val ok = runCatching {
            mp.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
        }.isSuccess
        runCatching { afd.close() }
        if (!ok) {
            mp.release()
            return
        }
        mp.isLooping = false
        // prepareAsync returns at once, so playback starts in this callback.
        mp.setOnPreparedListener { it.start() }
        mp.setOnCompletionListener { stop() }
        mp.setOnErrorListener { _, _, _ ->
            stop()
            true
        }
        player = mp
        mp.prepareAsync()
    }

    override fun stop() {
        player?.let {
            // isPlaying or stop can throw in some player states, so the call is guarded and
            // release still runs.
            runCatching {
                if (it.isPlaying) it.stop()
            }
            it.release()
        }
        player = null
    }
}
