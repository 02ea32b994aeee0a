package com.valvonor.memorycard.core.designsystem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext

/**
 * Plays short UI feedback sounds. [rawName] is the resource name of a sound in `res/raw`
 * (no extension). Implementations must be a safe no-op when the requested sound is missing.
 */
fun interface SoundPlayer {
    /**
     * Resource name without extension; a missing sound must not throw.
     */
    fun play(rawName: String)
}

/** 可注入的音效播放器；缺省为 [NoOpSoundPlayer]。 */
val LocalSoundPlayer = staticCompositionLocalOf<SoundPlayer> { NoOpSoundPlayer }

/**
 * 缺省一律空操作；
 * 实播放器由 `rememberSoundPlayer()` 提供（见 [SoundPlayerHolder]）。
 */
val NoOpSoundPlayer = SoundPlayer { }

/**
 * Compose 的真播放器：跟随组合生命周期持有 [SoundPlayerHolder]，
 * 离开组合即 release，并把同一个 holder 的 [SoundPlayerHolder.play]
 * 暴露为稳定的 [SoundPlayer]。
 */
@Composable
fun rememberSoundPlayer(): SoundPlayer {
    val ctx = LocalContext.current
    // Keyed on the context, so a new context builds a new holder; the effect below is keyed on
    // that holder and releases the old one.
    val holder = remember(ctx) { SoundPlayerHolder(ctx) }
    DisposableEffect(holder) { onDispose { holder.release() } }
    // The same SoundPlayer instance is kept across recompositions and replaced only when the
    // holder changes.
    return remember(holder) { SoundPlayer { rawName -> holder.play(rawName) } }
}
