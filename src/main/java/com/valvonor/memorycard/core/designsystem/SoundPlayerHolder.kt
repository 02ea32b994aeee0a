package com.valvonor.memorycard.core.designsystem

import android.content.Context
import android.media.MediaPlayer

/** Holds at most one [MediaPlayer], releasing the previous one before each new sound. */
internal class SoundPlayerHolder(private val context: Context) {
    private var player: MediaPlayer? = null

    fun play(rawName: String) {
        // Releasing first cuts off any sound still playing, even if the new one then fails to
        // load.
        release()
        val resourceId = context.resources.getIdentifier(rawName, "raw", context.packageName)
        // getIdentifier returns 0 when no such raw resource exists.
        if (resourceId == 0) return
        val created = runCatching { MediaPlayer.create(context, resourceId) }.getOrNull() ?: return
        // Free the native handle as soon as the clip finishes or errors.
        created.setOnCompletionListener { releaseIfCurrent(it) }
        // Returning true marks the error handled, so the completion listener is not also called.
        created.setOnErrorListener { mp, _, _ ->
            releaseIfCurrent(mp)
            true
        }
        player = created
        created.start()
    }

    private fun releaseIfCurrent(mp: MediaPlayer) {
        // The identity check keeps a late callback from an older player from clearing the current
        // one.
        if (player === mp) player = null
        runCatching { mp.release() }
    }

    fun release() {
        player?.run {
            runCatching { if (isPlaying) stop() }
            runCatching { release() }
        }
        player = null
    }
}
