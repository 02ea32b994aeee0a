package com.valvonor.memorycard.feature.homework

import com.valvonor.memorycard.core.algorithm.GrowthOutcome
import com.valvonor.memorycard.core.data.SubjectInfo

// Editor-local UI state for backfilling a session.

data class BackfillUiState(
    val subjects: List<SubjectInfo> = emptyList(),
    val selectedSubjectId: String? = null,
    val minutes: Int = 25,
    val drafts: List<ReflectionDraftUi> = emptyList(),
    val focusedEntryId: String? = null,          // draft row that holds focus
    val reward: GrowthOutcome? = null,           // set once the entry has been saved
    val avatarStyle: String = "tree",
    val showDiscardDialog: Boolean = false,
) {
    // Unsaved input: no reward yet and some draft has content.
    val isDirty: Boolean
        get() = reward == null && drafts.any { it.hasContent }

    /**
     * Only the subject is checked: empty drafts and any minutes value still allow saving, and
     * canSave stays true after a reward is set.
     */
    val canSave: Boolean get() = selectedSubjectId != null  // a subject must be chosen

    // Name of the selected subject, if it is in the list.
    val rewardSubjectName: String? get() = subjects.firstOrNull { it.id == selectedSubjectId }?.name
}
