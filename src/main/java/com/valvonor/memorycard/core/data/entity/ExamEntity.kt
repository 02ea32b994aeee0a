/*
 * Describes one exam as a SyncEntity; only id, updatedAt and deletedAt are required, and
 * prepStartDate stays null unless given.
 */
package com.valvonor.memorycard.core.data.entity

data class ExamEntity(
    override val id: String,
    override val updatedAt: Long,
    override val deletedAt: Long?,
    val name: String = "",
    val date: Long = 0,
    val createdAt: Long = 0,
    val prepStartDate: Long? = null
) : SyncEntity
