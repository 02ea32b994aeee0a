@file:JvmName("ReviewReminderWorkerKt")

package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.algorithm.EntrySnapshot
import com.valvonor.memorycard.core.algorithm.ImportedCardGate
import com.valvonor.memorycard.core.algorithm.MemoryBank
import java.time.Instant
import java.time.ZoneId

/**
 * Reviewable entries mapped to snapshots (with their session's import-staging ref),
 * passed through the card-level premium gate [ImportedCardGate.onCurve], then kept
 * only where [MemoryBank.isDue] says they are due at [now] in [zone].
 */
suspend fun reminderDueCards(
    db: ValvonorDatabase,
    premium: Boolean,
    now: Instant,
    zone: ZoneId,
): List<EntrySnapshot> {
    // Staging refs are loaded once up front; entries whose session has no ref get an empty ref
    // through orEmpty.
    val importStaging = db.homeworkSessionDao().importStagingRefs(premium)
    // The gate runs before the due filter, so only cards the gate keeps can count as due.
    return db.reflectionEntryDao().getReviewable()
        .map { entity ->
            entity.toEntrySnapshot(importStaging[entity.sessionId].orEmpty())
        }
        .let { ImportedCardGate.onCurve(it, premium) }
        .filter { MemoryBank.isDue(it, now, zone) }
}
