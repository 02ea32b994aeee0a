/*
 * State for the subject picker: rows plus color keys and names in use.
 */
package com.valvonor.memorycard.feature.homework

data class SubjectPickerUiState(
    val rows: List<SubjectRow> = emptyList(),
    val usedColorKeys: Set<String> = emptySet(),
    val existingNames: Set<String> = emptySet(),
)
