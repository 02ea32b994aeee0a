/*
 * Two possible outcomes of a last-write-wins check on a remote update.
 */
package com.valvonor.memorycard.core.algorithm

sealed interface LwwDecision {
    data object Apply : LwwDecision
    data object KeepLocal : LwwDecision
}
