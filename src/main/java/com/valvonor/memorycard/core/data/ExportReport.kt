/*
 * Carries the result of an export as the skippedSyncingPhotos count.
 */
package com.valvonor.memorycard.core.data

data class ExportReport(
    val skippedSyncingPhotos: Int,
)
