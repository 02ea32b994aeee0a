package com.valvonor.memorycard.core.data

/** Card selector: all cards, or only library-scope cards. */
sealed class MemoryCardScope {
    /**
     * Sealed, so a `when` over these two objects needs no else branch.
     */
    data object All : MemoryCardScope()
    data object Library : MemoryCardScope()
}
