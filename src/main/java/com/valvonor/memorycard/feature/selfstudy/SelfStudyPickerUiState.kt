/*
 * Holds what the picker screen shows: its load phase, the last used scope, the import group,
 * subject and all rows.
 */
package com.valvonor.memorycard.feature.selfstudy

import com.valvonor.memorycard.core.data.SelfStudySourceRow

data class SelfStudyPickerUiState(
    val phase: SelfStudyPickerPhase = SelfStudyPickerPhase.LOADING,
    val lastScope: SelfStudySourceRow? = null,
    val importGroups: List<SelfStudySourceRow> = emptyList(),
    val subjects: List<SelfStudySourceRow> = emptyList(),
    val all: SelfStudySourceRow? = null,
) {
    /**
     * Recomputed on each read, grouped by subjectId in first-seen order. Each section takes its
     * name from its first row.
     */
    val importGroupSections: List<SelfStudyImportSection>
        get() =
            importGroups.groupBy { it.subjectId }.map { (sid, rs) ->
                SelfStudyImportSection(sid, rs.first().subjectName, rs)
            }
}
