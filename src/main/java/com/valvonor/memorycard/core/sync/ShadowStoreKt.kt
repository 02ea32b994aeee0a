/*
 * Holds the collection key set that shadow snapshots must match exactly.
 */
package com.valvonor.memorycard.core.sync

import com.valvonor.memorycard.core.algorithm.SyncCollections

private const val TAG = "ShadowStore"

/** 影子快照必须完整覆盖的 collection 键集。 */
internal val KNOWN_COLLECTIONS: Set<String> = SyncCollections.ALL.toSet()
