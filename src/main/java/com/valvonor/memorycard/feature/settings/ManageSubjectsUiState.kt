/*
 * Holds the active and archived subject lists, plus a flag marking whether loading has finished.
 */
package com.valvonor.memorycard.feature.settings

import com.valvonor.memorycard.core.data.ManageSubject

data class ManageSubjectsUiState(
    val active: List<ManageSubject> = emptyList(),
    val archived: List<ManageSubject> = emptyList(),
    val loaded: Boolean = false,
)
