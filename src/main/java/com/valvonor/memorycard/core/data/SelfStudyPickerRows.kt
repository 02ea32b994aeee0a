package com.valvonor.memorycard.core.data

/**
 * The lastScope and all rows are nullable; the group and subject lists may be empty.
 */
data class SelfStudyPickerRows(
    /** Row for the last session's scope, or null. */
    val lastScope: SelfStudySourceRow?,
    /** Per-import-group rows. */
    val importGroups: List<SelfStudySourceRow>,
    /** Per-subject rows. */
    val subjects: List<SelfStudySourceRow>,
    /** Row covering all entries, or null. */
    val all: SelfStudySourceRow?,
)
