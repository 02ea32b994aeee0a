/*
 * Maps a stored reflection entry row to the wall display model.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity
import com.valvonor.memorycard.core.model.EntryKind

/**
 * Unrecognized raw kind strings fall back to EntryKind.GAIN instead of producing no entry.
 */
fun ReflectionEntryEntity.toWallEntry(): WallEntry = WallEntry(
    id = id, kind = EntryKind.fromRaw(kind) ?: EntryKind.GAIN,
    text = text, answer = answer, resolvedAt = resolvedAt.toInstantOrNull(),
)
