/*
 * Collapses duplicate student, settings and growth rows to one survivor each, then points
 * dependent rows at the survivors, all inside a single Room transaction. Reading, stamping,
 * deleting and repointing happen in that transaction, so a failure partway leaves no half-merged
 * state. Each survivor takes its content from the row chosen by SingletonMerge.winner, but keeps
 * the id from SingletonMerge.canonicalId. One shared stamp is written to every touched row.
 */
package com.valvonor.memorycard.core.sync

import androidx.room.withTransaction
import com.valvonor.memorycard.core.algorithm.GrowthAccumulators
import com.valvonor.memorycard.core.algorithm.SingletonMerge
import com.valvonor.memorycard.core.data.ValvonorDatabase
import com.valvonor.memorycard.core.data.TimeProvider
import com.valvonor.memorycard.core.data.dao.SyncDao
import com.valvonor.memorycard.core.data.entity.AppSettingsEntity
import com.valvonor.memorycard.core.data.entity.GrowthStateEntity
import com.valvonor.memorycard.core.data.entity.StudentEntity
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Reconcile collapses duplicate `Student` / `AppSettings` / `GrowthState` rows to one. Every survivor
 * is stamped with a fresh monotonic `updatedAt`. All of it (pick, stamp, delete, repoint) runs
 * in ONE transaction. Pure decisions/merges live in [SingletonMerge]/[GrowthAccumulators]; this wires
 * them to the DAO.
 */
@Singleton
class SingletonReconciler @Inject constructor(
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
) {

    private val dao: SyncDao = db.syncDao()

    /** Returns the number of duplicate singleton rows collapsed. */
    suspend fun reconcile(): Int = db.withTransaction {
        // Counts only deleted non-canonical rows, so a table with one row or none adds nothing.
        var collapsed = 0
        // Read the full set of rows, sorted by id.
        val allStudents  = dao.allStudents().sortedBy { it.id }
        val allSettings  = dao.allSettings().sortedBy { it.id }
        val allGrowth    = dao.allGrowth().sortedBy { it.id }

        // Fresh stamp, strictly greater than every existing row's updatedAt.
        // (stamp > max(all) ⇒ also > any winner.)
        val stamp = writeStamp(
            allStudents.map { it.updatedAt } + allSettings.map { it.updatedAt } +
            allGrowth.map { it.updatedAt },
        )

        // With one row or none there is no merge, but a lone student id is still kept so the
        // repoint step below runs.
        val canonicalStudent = if (allStudents.size > 1) {
            // The canonical id and the winning row can differ: the winner's fields are written
            // back under the canonical id.
            val canon = requireNotNull(SingletonMerge.canonicalId(allStudents.map { it.id }))
            val winner = requireNotNull(SingletonMerge.winner(allStudents, { it.updatedAt }, { it.id }))
            // Folding from the canonical row's value over every row, including the canonical row
            // itself, combines createdAt across all duplicates.
            val createdAt = allStudents.fold(
                allStudents.first { it.id == canon }.createdAt,
            ) { acc, s -> SingletonMerge.earliestCreatedAt(acc, s.createdAt) }
            // Carry ownerID across the collapse (see SingletonMerge).
            val ownerID = allStudents.fold(
                allStudents.first { it.id == canon }.ownerID,
            ) { acc, s -> SingletonMerge.preserveOwnerID(acc, s.ownerID) }
            // The non-canonical rows are deleted before the put, so the upsert under the canonical
            // id is the only row left.
            allStudents.forEach { if (it.id != canon) { dao.deleteStudent(it.id); collapsed++ } }
            dao.putStudent(winner.copy(id = canon, createdAt = createdAt, updatedAt = stamp, ownerID = ownerID))
            canon
        } else allStudents.singleOrNull()?.id

        // Settings has no result variable because nothing below is repointed to a settings id.
        if (allSettings.size > 1) {
            val canon = requireNotNull(SingletonMerge.canonicalId(allSettings.map { it.id }))
            val winner = requireNotNull(SingletonMerge.winner(allSettings, { it.updatedAt }, { it.id }))
            allSettings.forEach { if (it.id != canon) { dao.deleteSettings(it.id); collapsed++ } }
            dao.putSettings(winner.copy(id = canon, updatedAt = stamp))
        }

        val canonicalGrowth = if (allGrowth.size > 1) {
            val canon = requireNotNull(SingletonMerge.canonicalId(allGrowth.map { it.id }))
            val winner = requireNotNull(SingletonMerge.winner(allGrowth, { it.updatedAt }, { it.id }))
            // Streak, XP, review and makeup counters are combined from every duplicate rather than
            // taken from the winner alone.
            val merged = GrowthAccumulators.merge(allGrowth.map {
                GrowthAccumulators(it.currentStreak, it.longestStreak, it.totalXP, it.reviewCount, it.makeupCards)
            })
            allGrowth.forEach { if (it.id != canon) { dao.deleteGrowth(it.id); collapsed++ } }
            dao.putGrowth(winner.copy(
                id = canon, updatedAt = stamp,
                currentStreak = merged.currentStreak, longestStreak = merged.longestStreak,
                totalXP = merged.totalXP, reviewCount = merged.reviewCount, makeupCards = merged.makeupCards,
            ))
            canon
        } else allGrowth.singleOrNull()?.id

        // Repoint calls run whenever a student row exists, so dependents of a single existing row
        // are also restamped.
        canonicalStudent?.let {
            dao.repointSettingsToStudent(it, stamp); dao.repointGrowthToStudent(it, stamp); dao.repointSessionsToStudent(it, stamp)
        }
        canonicalGrowth?.let { dao.repointAchievements(it, stamp); dao.repointCheckIns(it, stamp) }
        collapsed
    }

    /**
     * Returns the current time unless some row is already at or ahead of it: now=1000, max=1500
     * gives 1501; with no rows it returns now.
     */
    private fun writeStamp(existing: List<Long>): Long {
        val now = time.nowMillis()
        val maxExisting = existing.maxOrNull()
        return if (maxExisting == null) now else maxOf(now, maxExisting + 1)
    }
}
