/*
 * Holds one immutable snapshot of the card list screen; the view model builds a fresh copy on
 * every input change.
 */
package com.valvonor.memorycard.feature.cards

import com.valvonor.memorycard.core.algorithm.MemoryStrength
import com.valvonor.memorycard.core.data.MemoryCardRow
import com.valvonor.memorycard.core.data.MemoryCardScope
import com.valvonor.memorycard.core.data.SubjectRef

/**
 * The defaults describe the state before any data arrives: loading is true, there are no rows, and
 * the spectrum is null. The view model uses this as its initial state until the first combined
 * emission.
 */
data class MemoryCardListUiState(
    val scope: MemoryCardScope = MemoryCardScope.Library,
    val searchText: String = "",
    val selectedSubjectId: String? = null,
    val rows: List<MemoryCardRow> = emptyList(),
    val subjects: List<SubjectRef> = emptyList(),
    val spectrum: MemoryStrength.Spectrum? = null,
    val selfStudyLocked: Boolean = false,
    val importLocked: Boolean = false,
    val loading: Boolean = true,
)
