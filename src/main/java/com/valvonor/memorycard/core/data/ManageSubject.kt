/*
 * Immutable value holding a subject's display data, sort order and archive flag.
 */
package com.valvonor.memorycard.core.data

data class ManageSubject(
    val id: String,
    val name: String,
    val colorKey: String,
    val iconEmoji: String,
    val order: Int,
    val isArchived: Boolean,
)
