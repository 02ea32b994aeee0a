/*
 * Declares suspending operations for quick notes, backfilled study entries built from reflection
 * drafts, and reading the avatar style.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.algorithm.CompletionResult

interface ManualEntryRepository {
    suspend fun makeQuickNote(draft: ReflectionDraft, subjectId: String?): Int
    suspend fun makeBackfill(subjectId: String?, minutes: Int, drafts: List<ReflectionDraft>): CompletionResult
    suspend fun loadAvatarStyle(): String
}
