package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Render every [ExamRow] from [state] as a [ExamRowView]. Clicking
 * a row sets [ExamEditorTarget.Edit] for that exam on [editorTarget].
 */
@Composable
internal fun ColumnScope.ExamRowList(
    state: State<ExamManagementUiState>,
    editorTarget: MutableState<ExamEditorTarget?>,
) {
    // Rows draw in state order; an empty list draws nothing.
    for (row in state.value.rows) {
        // Each click passes only its own row's id.
        ExamRowView(
            row = row,
            onClick = { editorTarget.value = ExamEditorTarget.Edit(row.id) },
        )
    }
}
