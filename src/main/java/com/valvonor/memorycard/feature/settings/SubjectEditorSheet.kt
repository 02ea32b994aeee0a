/*
 * Shows a bottom sheet for editing one subject's name and color, with the draft name and picked
 * color key held in local remembered state seeded from the subject. Each keystroke is filtered
 * through SubjectName.acceptsInput, and the draft is checked against existingNames for a rename
 * clash. A clash outlines the field, shows an error line and disables saving. The palette lists
 * every SubjectPalette key, dimming and disabling keys held by other subjects. Save hands the
 * normalized name and picked key to onSave, while closing the sheet goes through onDismiss.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.data.ManageSubject
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.SubjectName
import com.valvonor.memorycard.core.designsystem.SubjectPalette
import com.valvonor.memorycard.core.designsystem.components.PrimaryButton

/**
 * Edit one subject (name + color). Color options taken by another subject are
 * shown but disabled; duplicate names are blocked. 学科编辑器。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubjectEditorSheet(
    subject: ManageSubject,
    usedColorKeys: Set<String>,
    existingNames: Set<String>,
    onSave: (name: String, colorKey: String) -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    // remember has no key, so the draft keeps its first values across recompositions with a
    // different subject and resets only when the sheet leaves composition.
    var name by remember { mutableStateOf(subject.name) }
    var picked by remember { mutableStateOf(subject.colorKey) }
    // A blank draft is never flagged as a duplicate, so an empty field shows no error. Saving is
    // still blocked by the separate blank check on the button. The check receives the original
    // name alongside the draft.
    val duplicate = name.isNotBlank() &&
        SubjectName.isRenameDuplicate(name, subject.name, existingNames)

    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = colors.bg) {
        Column(
            Modifier.fillMaxWidth().padding(ValvonorSpacing.l),
            verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.l),
        ) {
            Text(
                stringResource(R.string.subject_editor_title),
                color = colors.ink,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            Column(verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.xs)) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(colors.card)
                        .then(
                            if (duplicate) Modifier.border(2.dp, colors.berry, RoundedCornerShape(12.dp)) else Modifier,
                        )
                        .padding(ValvonorSpacing.l),
                ) {
                    // The placeholder sits under the text field in the same Box and shows only
                    // while the text is empty, so typing a single space already hides it.
                    if (name.isEmpty()) {
                        Text(
                            stringResource(R.string.subject_name_placeholder),
                            color = colors.inkSoft,
                            fontSize = 16.sp,
                        )
                    }
                    BasicTextField(
                        value = name,
                        onValueChange = { if (SubjectName.acceptsInput(it, name)) name = it },
                        textStyle = TextStyle(color = colors.ink, fontSize = 16.sp),
                        cursorBrush = SolidColor(colors.primary),
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                if (duplicate) {
                    Text(
                        stringResource(com.valvonor.memorycard.core.designsystem.R.string.subject_duplicate_name),
                        color = colors.berry,
                        fontSize = 12.sp,
                    )
                }
            }
            Text(
                stringResource(R.string.subject_pick_color),
                color = colors.inkSoft,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(ValvonorSpacing.xs),
                verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.xs),
            ) {
                SubjectPalette.keys.forEach { key ->
                    val taken = key in usedColorKeys && key != subject.colorKey
                    val selected = key == picked
                    Box(
                        Modifier
                            .size(44.dp)
                            .clip(CircleShape)
                            .clickable(enabled = !taken) {
                                // The selection haptic plays only when the choice actually
                                // changes, so tapping the already picked swatch gives no feedback.
                                if (picked != key) haptics.play(HapticEvent.SELECTION_CHANGED)
                                picked = key
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        // The visible 32dp swatch sits centered inside the 44dp clickable circle,
                        // which gives a larger touch target than the drawn color.
                        Box(
                            Modifier
                                .size(32.dp)
                                .clip(CircleShape)
                                .background(SubjectPalette.color(key).copy(alpha = if (taken) 0.25f else 1f))
                                .then(if (selected) Modifier.border(2.dp, colors.ink, CircleShape) else Modifier),
                        )
                    }
                }
            }
            PrimaryButton(
                text = stringResource(R.string.common_save),
                enabled = name.isNotBlank() && !duplicate,
                onClick = {
                    if (name.isNotBlank() && !duplicate) {
                        haptics.play(HapticEvent.ACTION_CONFIRMED)
                        // Normalization happens only here, while the duplicate check above runs on
                        // the raw draft text.
                        onSave(SubjectName.normalize(name), picked)
                    }
                },
            )
        }
    }
}
