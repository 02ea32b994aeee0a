package com.valvonor.memorycard.core.designsystem

/**
 * Plays short UI feedback sounds. [rawName] is the resource name of a sound in `res/raw`
 * (no extension). Implementations must be a safe no-op when the requested sound is missing.
 */
interface SoundPlayer {
    /**
     * Resource name without extension; a missing sound must not throw.
     */
    fun play(rawName: String)
}
