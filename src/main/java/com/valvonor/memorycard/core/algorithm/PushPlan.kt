/*
 * Sorts row keys into created, updated and deleted lists; the total and the emptiness check are
 * recomputed from those lists on each read.
 */
package com.valvonor.memorycard.core.algorithm

data class PushPlan(
    val created: List<RowKey> = emptyList(),
    val updated: List<RowKey> = emptyList(),
    val deleted: List<RowKey> = emptyList(),
) {
    val totalRows: Int get() = created.size + updated.size + deleted.size

    val isEmpty: Boolean get() = totalRows == 0
}
