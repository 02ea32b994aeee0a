/*
 * Shows a modal bottom sheet where the user types a subject name and picks a palette color, then
 * hands both to onAdd. The typed name and the picked key live in remembered state. The duplicate
 * flag is derived from them on every recomposition and drives the field border, the error line and
 * whether the confirm button is enabled. Input filtering, duplicate checks and normalization are
 * delegated to SubjectName, and colors and keys come from SubjectPalette. Dismissal is left to the
 * caller through onDismiss.
 */
package com.valvonor.memorycard.core.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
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
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.R
import com.valvonor.memorycard.core.designsystem.SubjectName
import com.valvonor.memorycard.core.designsystem.SubjectPalette

/**
 * 科目追加シート。
 *
 * 科目名の入力とパレットからの色選択を行う。色の初期値は最初の未使用の色。
 * 名前が空でなく既存の科目名と重複しないときだけ追加を確定できる。
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun AddSubjectSheet(
    usedColorKeys: Set<String>,
    existingNames: Set<String>,
    onAdd: (name: String, colorKey: String) -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    // Held only inside this composable, so the text survives recompositions but starts empty each
    // time the sheet enters composition.
    var name by remember { mutableStateOf("") }
    var picked by remember {
        // Computed once, because remember has no keys, so later changes to usedColorKeys do not
        // move the selection. If firstUnusedKey returns null, the first palette key is taken even
        // though it may be among the used keys.
        mutableStateOf(SubjectPalette.firstUnusedKey(usedColorKeys) ?: SubjectPalette.keys.first())
    }
    // The blank check comes first, so an empty or whitespace-only name never shows the duplicate
    // error or the red border.
    val duplicate = name.isNotBlank() && SubjectName.isDuplicate(name, existingNames)

    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = colors.bg) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(
                text = stringResource(R.string.add_subject_title),
                color = colors.ink,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // The border is added through then only when duplicate is true. Otherwise an empty
                // Modifier keeps the chain unchanged and no outline is drawn.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(colors.card)
                        .then(
                            if (duplicate) Modifier.border(2.dp, colors.berry, RoundedCornerShape(12.dp))
                            else Modifier
                        )
                        .padding(14.dp),
                ) {
                    // The hint is drawn underneath the field in the same Box. It disappears as
                    // soon as any character is present, including a space.
                    if (name.isEmpty()) {
                        Text(
                            text = stringResource(R.string.add_subject_name_hint),
                            color = colors.inkSoft,
                            fontSize = 16.sp,
                        )
                    }
                    // When SubjectName.acceptsInput rejects the new text, name is not updated, so
                    // the field keeps showing the previous value.
                    BasicTextField(
                        value = name,
                        onValueChange = { if (SubjectName.acceptsInput(it, name)) name = it },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = TextStyle(color = colors.ink, fontSize = 16.sp),
                        singleLine = true,
                        cursorBrush = SolidColor(colors.primary),
                    )
                }
                if (duplicate) {
                    Text(
                        text = stringResource(R.string.subject_duplicate_name),
                        color = colors.berry,
                        fontSize = 12.sp,
                    )
                }
            }
            Text(
                text = stringResource(R.string.add_subject_pick_color),
                color = colors.inkSoft,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // 色の選択肢。使用済みの色は薄く表示され、選べない。
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                for (key in SubjectPalette.keys) {
                    // A used key is still drawn, but its outer Box is not clickable and its swatch
                    // is painted at 25 percent alpha.
                    val used = key in usedColorKeys
                    val selected = picked == key
                    // The 44dp outer circle is the tap target, which is larger than the 32dp
                    // swatch inside it.
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .clip(CircleShape)
                            .clickable(enabled = !used) { picked = key },
                        contentAlignment = Alignment.Center,
                    ) {
                        Box(
                            modifier = Modifier
                                .size(32.dp)
                                .clip(CircleShape)
                                .background(SubjectPalette.color(key).copy(alpha = if (used) 0.25f else 1f))
                                .then(
                                    if (selected) Modifier.border(2.dp, colors.ink, CircleShape)
                                    else Modifier
                                ),
                        )
                    }
                }
            }
            // For example, if the name is three spaces, isNotBlank is false, so enabled is false
            // even though duplicate is also false.
            PrimaryButton(
                text = stringResource(R.string.add_subject_confirm_button),
                enabled = name.isNotBlank() && !duplicate,
                onClick = {
                    if (name.isNotBlank() && !duplicate) {
                        // The guard repeats the enabled condition. onAdd receives the normalized
                        // name rather than the raw typed text, together with the key currently
                        // held in picked.
                        onAdd(SubjectName.normalize(name), picked)
                    }
                },
            )
        }
    }
}
