package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.algorithm.SelfStudyScope
import com.valvonor.memorycard.core.model.ReviewCard

/**
 * Source of self-study decks and of the rows shown in the self-study picker.
 */
interface SelfStudyRepository {
    /** Rows for the self-study picker. */
    suspend fun loadPickerRows(): SelfStudyPickerRows

    /** Build the self-study deck for [scope]. */
    suspend fun loadDeck(scope: SelfStudyScope): List<ReviewCard>?

    /** Mark today as active. */
    suspend fun markActiveToday()
}
