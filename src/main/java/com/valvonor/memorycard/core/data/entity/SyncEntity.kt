/*
 * Common id and timestamp fields that the student and subject entities override.
 */
package com.valvonor.memorycard.core.data.entity

interface SyncEntity {
    val id: String
    val updatedAt: Long
    val deletedAt: Long?
}
