package com.valvonor.memorycard.feature.settings

/**
 * 闹钟铃声试听：[play] 按铃声 id 播放，[stop] 停止试听。
 */
interface AlarmPreview {
    /**
     * Takes a sound id; call stop to end the preview.
     */
    fun play(soundId: String)
    fun stop()
}
