/*
 * Declares a single suspending release call that returns an Int; its meaning is left to
 * implementations.
 */
package com.valvonor.memorycard.core.data

interface NewCardReleaseGate {
    suspend fun release(): Int
}
