package com.valvonor.memorycard.core.data

import java.util.UUID

/**
 * Mints brand-new `ownerID` anchors as random UUIDs.
 */
object OwnerIDAnchor {
    /**
     * Each call returns a fresh random version-4 UUID string of 36 characters, hyphens included.
     */
    fun mint(): String = UUID.randomUUID().toString()
}
