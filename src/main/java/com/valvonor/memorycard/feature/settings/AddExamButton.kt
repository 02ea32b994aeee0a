/*
 * Renders a full-width, tappable row with a plus icon and a label, and on tap writes
 * ExamEditorTarget.New into the editor-target state the caller passes in. Whoever observes that
 * state decides what happens next. This row only writes the state and never resets it.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.feature.settings.R

/**
 * Tappable "new exam" row. Sets [ExamEditorTarget.New] on
 * [editorTarget].
 */
@Composable
internal fun ColumnScope.AddExamButton(
    editorTarget: MutableState<ExamEditorTarget?>,
    colors: ValvonorColors,
) {
    // heightIn keeps the row at least touch-target tall even when its content is shorter. Putting
    // clickable on the Row makes the whole width respond to taps, not just the label.
    Row(
        Modifier
            .fillMaxWidth()
            .heightIn(min = ValvonorSpacing.minTouchTarget)
            .clickable { editorTarget.value = ExamEditorTarget.New },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // No content description is needed because the clickable row merges its children's
        // semantics, so the label text describes the action.
        Icon(
            imageVector = Icons.Rounded.Add,
            contentDescription = null,
            tint = colors.primary,
        )
        // Without this spacer, Arrangement.Start would pack the icon and the label edge to edge.
        Spacer(Modifier.size(ValvonorSpacing.s))
        Text(
            text = stringResource(R.string.exam_new),
            style = MaterialTheme.typography.bodyLarge,
            color = colors.primary,
        )
    }
}
