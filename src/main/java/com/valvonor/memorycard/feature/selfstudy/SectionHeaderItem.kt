/*
 * Shows a section header whose text comes from a format string filled with the section's subject
 * name.
 */
package com.valvonor.memorycard.feature.selfstudy

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
internal fun LazyItemScope.SectionHeaderItem(section: SelfStudyImportSection) {
    // A null subject name falls back to the unfiled-subject string before formatting.
    val subjectName = section.subjectName
        ?: stringResource(R.string.self_study_unfiled_subject)
    SectionHeader(
        stringResource(
            R.string.self_study_section_import_groups_subject,
            subjectName,
        ),
    )
}
