package com.valvonor.memorycard.core.sync

import com.valvonor.memorycard.core.algorithm.SyncCollections
import com.valvonor.memorycard.core.algorithm.SyncPlanner
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Compares local rows against the shadow as the push planner would, treating
 * the shadow as empty when the ownership check says the account would rebuild.
 */
@Singleton
class ShadowDiffPushBacklogProbe @Inject constructor(
    private val shadow: ShadowStore,
    private val ownership: ShadowOwnership,
) : PushBacklogProbe {
    override suspend fun hasRowsToPush(accountId: String): Boolean {
        // If the account would rebuild, the stored shadow is set aside, so local rows are diffed
        // against nothing.
        val shadowVersions = if (ownership.wouldRebuild(accountId)) EMPTY_SHADOW else shadow.shadowVersions()
        return !SyncPlanner.diff(shadow.localVersions(), shadowVersions).isEmpty
    }

    private companion object {
        /**
         * Every collection in SyncCollections.ALL maps to an empty id-to-version map.
         */
        val EMPTY_SHADOW: Map<String, Map<String, Long>> =
            SyncCollections.ALL.associateWith { emptyMap<String, Long>() }
    }
}
