/*
 * Builds the profile settings rows from the current ProfileUiState: name, stage, an optional grade
 * row, an optional program row, gender and birthday. Most row clicks only write the matching
 * ProfilePicker value into the shared picker state and leave the rest to whatever reads it.
 * Clearing the birthday is the one action here that calls the view model directly, and it saves
 * right away.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Face
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.School
import androidx.compose.material.icons.rounded.Straighten
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.designsystem.AppHaptics
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorColors

@Composable
private fun ColumnScope.ProfileSettingsColumnContent(
    colors: ValvonorColors,
    haptics: AppHaptics,
    viewModel: ProfileViewModel,
    state: State<ProfileUiState>,
    picker: MutableState<ProfilePicker?>,
) {
    // A name that is blank, including one made only of spaces, shows the unset label.
    SettingsValueRow(
        title = stringResource(R.string.profile_name),
        value = state.value.name.ifBlank { stringResource(R.string.profile_unset) },
        icon = Icons.Rounded.Face,
        iconTint = colors.sky,
        onClick = remember { { picker.value = ProfilePicker.NAME } },
    )
    // A null stage shows the unset label.
    SettingsValueRow(
        title = stringResource(R.string.profile_stage),
        value = state.value.stage?.displayName ?: stringResource(R.string.profile_unset),
        icon = Icons.Rounded.School,
        iconTint = colors.primary,
        onClick = remember { { picker.value = ProfilePicker.STAGE } },
    )
    // The grade and program rows each hang on their own state flag, so either, both or neither may
    // show.
    if (state.value.showGradeRow) {
        // gradeIndex counts from 1, so an index of 3 reads gradeOptions[2]. A null index, or one
        // outside the list such as 0 or one past the end, shows the unset label.
        SettingsValueRow(
            title = stringResource(R.string.profile_grade),
            value = state.value.gradeIndex.let { grade ->
                grade?.let { state.value.gradeOptions.getOrNull(it - 1) }
                    ?: stringResource(R.string.profile_unset)
            },
            icon = Icons.Rounded.Straighten,
            iconTint = colors.grass,
            onClick = remember { { picker.value = ProfilePicker.GRADE } },
        )
    }
    // A null stageProgram shows the unset label.
    if (state.value.showProgramRow) {
        SettingsValueRow(
            title = stringResource(R.string.profile_program),
            value = state.value.stageProgram ?: stringResource(R.string.profile_unset),
            icon = Icons.Rounded.Straighten,
            iconTint = colors.grass,
            onClick = remember { { picker.value = ProfilePicker.PROGRAM } },
        )
    }
    SettingsValueRow(
        title = stringResource(R.string.profile_gender),
        value = genderLabel(state.value.gender),
        icon = Icons.Rounded.Person,
        iconTint = colors.inkSoft,
        onClick = remember { { picker.value = ProfilePicker.GENDER } },
    )
    // Opening the birthday picker and clearing the birthday are separate callbacks on the row.
    BirthdayRow(
        birthday = state.value.birthday,
        zone = state.value.zone,
        onClick = remember { { picker.value = ProfilePicker.BIRTHDAY } },
        onClear = remember(haptics, viewModel) {
            {
                // The destructive haptic comes first. The birthday is then cleared and saved at
                // once, with no confirm step.
                haptics.play(HapticEvent.ACTION_DESTRUCTIVE)
                viewModel.onClearBirthday()
                viewModel.save()
            }
        },
    )
}
