/*
 * Builds the learner profile page from ProfileViewModel's ui state. Each edit calls a view-model
 * setter and then save() right away, with no page-level submit. Local state picks at most one
 * picker dialog through ProfilePicker, and separately tracks whether the avatar sheet is open and
 * which of its two modes it shows. The stage's isLaddered flag decides whether grade or program is
 * offered, in both the chips and the detail rows. Birthdays are held as epoch millis at the start
 * of a day in ui.zone. Values handed to the Material date picker go through instantToUtcMillis,
 * and the picked day is mapped back on confirm. Until ui.loaded is true, only a spinner and the
 * account section are shown.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.Cake
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Female
import androidx.compose.material.icons.rounded.Grade
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.School
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.ProfileAvatars
import com.valvonor.memorycard.core.designsystem.components.AvatarView
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import com.valvonor.memorycard.core.designsystem.media.PhotoCropShape
import com.valvonor.memorycard.core.designsystem.media.rememberPhotoCapture
import com.valvonor.memorycard.core.designsystem.scrollEdgeFade
import com.valvonor.memorycard.core.model.LearnerStage
import com.valvonor.memorycard.feature.settings.account.AccountSettingsSection
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset

private val profileConfirmButton: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.common_confirm))
}
private val profileCancelButton: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.common_cancel))
}
private val profileCancelButtonAlt: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.common_cancel))
}

/** Profile page: avatar, identity chips and the learner's personal details. */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun ProfileScreen(
    onBack: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    val colors = ValvonorTheme.colors
    // Every row, chip and dialog below reads from this one collected snapshot.
    val ui by viewModel.ui.collectAsStateWithLifecycle()
    // The dialog currently open; ProfilePicker.NONE means no dialog is shown.
    var picker by remember { mutableStateOf(ProfilePicker.NONE) }
    // Opens the avatar bottom sheet. The sheet's dismiss request and each of its exit actions set
    // this back to false.
    var avatarSheetOpen by remember { mutableStateOf(false) }
    // The avatar sheet switches in place between a two-option menu and the preset grid.
    var avatarSheetShowingGrid by remember { mutableStateOf(false) }
    val haptics = LocalAppHaptics.current
    // Gallery/camera photo avatar, cropped to a square frame.
    val photoCapture = rememberPhotoCapture(
        PhotoCropShape.Square,
        false,
    ) { _, _, bytes ->
        viewModel.onPhotoAvatar(bytes)
        // save runs right after onPhotoAvatar, so a captured photo is stored with no separate
        // confirm step. The first two callback values are ignored here.
        viewModel.save()
    }

    SettingsSubScaffold(title = stringResource(R.string.profile_title), onBack = onBack) { padding ->
        val changeAvatarLabel = stringResource(R.string.profile_change_avatar)
        val scrollState = rememberScrollState()
        // Same modifier order as the other settings pages: scaffold insets outside the scroll,
        // content padding inside it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .scrollEdgeFade(scrollState)
                .verticalScroll(scrollState)
                .padding(ValvonorSpacing.l),
            verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.l),
        ) {
            if (!ui.loaded) {
                // Initial load: a centered spinner in place of the profile cards.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(PROFILE_LOADING_PLACEHOLDER_HEIGHT),
                    contentAlignment = Alignment.Center,
                ) { CircularProgressIndicator(color = colors.primary) }
            } else {
                // Current avatar plus identity chips on one card; tapping the avatar opens a
                // bottom sheet offering a preset picker or a gallery/camera photo.
                WarmCard {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.m),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Box(
                            modifier = Modifier
                                .wrapContentSize(Alignment.Center)
                                .sizeIn(minWidth = ValvonorSpacing.minTouchTarget, minHeight = ValvonorSpacing.minTouchTarget)
                                .clickable {
                                    // Resetting the grid flag before opening makes the sheet
                                    // always start on the two-option menu, even if it was last
                                    // closed while showing the grid.
                                    avatarSheetShowingGrid = false
                                    avatarSheetOpen = true
                                },
                            contentAlignment = Alignment.Center,
                        ) {
                            // fallbackInitial is the first character of the trimmed name, so "
                            // Mia" gives "M" and a blank name gives an empty string.
                            ProfileAvatarView(
                                avatarRef = ui.avatarKey,
                                imageBytes = ui.avatarImageData,
                                fallbackInitial = ui.name.trim().take(1),
                                modifier = Modifier.size(72.dp),
                                pencilSize = 24.dp,
                                contentDescription = changeAvatarLabel,
                            )
                        }
                        // A content-sized Row keeps the chips left-aligned inside the centered column.
                        Row {
                            // FlowRow wraps the chips onto extra lines when they do not fit the
                            // card width.
                            FlowRow(
                                horizontalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
                                verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
                            ) {
                                IdentityChip(ui.name, colors.primary)
                                // A null stage shows the unset label rather than hiding the chip.
                                IdentityChip(
                                    text = ui.stage?.displayName ?: stringResource(R.string.profile_unset),
                                    color = colors.warning,
                                )
                                // The == true test makes a null stage count as not laddered, so an
                                // unset stage follows the program branch.
                                val compulsoryEdu = ui.stage?.isLaddered == true
                                if (compulsoryEdu) {
                                    // The grade and program chips are skipped when their value is
                                    // null, unlike the stage and gender chips, which fall back to
                                    // an unset label.
                                    ui.displayLabel?.let { IdentityChip(it, colors.ink) }
                                } else {
                                    ui.stageProgram?.let { IdentityChip(it, colors.ink) }
                                }
                                IdentityChip(genderLabel(ui.gender), colors.berry)
                            }
                        }
                    }
                }

                GroupLabel(stringResource(R.string.profile_group_details))
                WarmCard {
                    // Tapping the name row opens NameEditDialog.
                    SettingsValueRow(stringResource(R.string.profile_name), ui.name, Icons.Rounded.Person) {
                        haptics.play(HapticEvent.ACTION_CONFIRMED)
                        picker = ProfilePicker.NAME
                    }
                    SettingsDivider()
                    // Opens BirthdayPickerDialog, limited to dates on or before today.
                    BirthdayRow(
                        birthday = ui.birthday,
                        zone = ui.zone,
                        onClick = {
                            haptics.play(HapticEvent.ACTION_CONFIRMED)
                            picker = ProfilePicker.BIRTHDAY
                        },
                        onClear = { viewModel.onClearBirthday(); viewModel.save() },
                    )
                    SettingsDivider()
                    // Stage row; picking a stage here can switch the row below between Grade and
                    // Program on the next emitted ui.
                    SettingsValueRow(stringResource(R.string.profile_stage), ui.stage?.displayName ?: stringResource(R.string.profile_unset), Icons.Rounded.School) {
                        haptics.play(HapticEvent.ACTION_CONFIRMED)
                        picker = ProfilePicker.STAGE
                    }
                    // Uses the same isLaddered test as the chips, so the Grade row appears exactly
                    // when the grade chip branch is taken and the Program row otherwise.
                    val compulsoryEduRow = ui.stage?.isLaddered == true
                    if (compulsoryEduRow) {
                        SettingsDivider()
                        SettingsValueRow(stringResource(R.string.profile_grade), ui.displayLabel ?: stringResource(R.string.profile_unset), Icons.Rounded.Grade) {
                            haptics.play(HapticEvent.ACTION_CONFIRMED)
                            picker = ProfilePicker.GRADE
                        }
                    } else {
                        SettingsDivider()
                        SettingsValueRow(stringResource(R.string.profile_program), ui.stageProgram ?: stringResource(R.string.profile_unset), Icons.Rounded.Category) {
                            haptics.play(HapticEvent.ACTION_CONFIRMED)
                            picker = ProfilePicker.PROGRAM
                        }
                    }
                    SettingsDivider()
                    // Shows the same label as the gender chip, because both go through
                    // genderLabel.
                    SettingsValueRow(stringResource(R.string.profile_gender), genderLabel(ui.gender), Icons.Rounded.Female) {
                        haptics.play(HapticEvent.ACTION_CONFIRMED)
                        picker = ProfilePicker.GENDER
                    }
                }

                Text(
                    stringResource(R.string.profile_footnote),
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.inkSoft,
                )
            }

            // AccountSettingsSection sits outside the loaded check, so it is shown below the
            // spinner while the profile is still loading.
            AccountSettingsSection()
        }
    }

    // Each picker dialog opens over the whole page.
    when (picker) {
        // NameEditDialog keeps its own text. Only confirm writes it, through onNameChange and
        // save, while dismissing drops the edit.
        ProfilePicker.NAME -> NameEditDialog(
            initialName = ui.name,
            onConfirm = { name ->
                viewModel.onNameChange(name); viewModel.save()
                picker = ProfilePicker.NONE
            },
            onDismiss = { picker = ProfilePicker.NONE },
        )
        // onSelect receives start-of-day millis in ui.zone, which are saved before the picker
        // state is reset.
        ProfilePicker.BIRTHDAY -> BirthdayPickerDialog(
            birthday = ui.birthday,
            zone = ui.zone,
            onSelect = { millis ->
                viewModel.onBirthdaySelected(millis); viewModel.save()
                picker = ProfilePicker.NONE
            },
            onDismiss = { picker = ProfilePicker.NONE },
        )
        ProfilePicker.STAGE -> {
            val noneLabel = stringResource(R.string.profile_none)
            // Options put a null entry labeled none first, then every LearnerStage in declaration
            // order. Picking one saves it, and SingleChoiceDialog then calls onDismiss, which
            // closes this picker.
            SingleChoiceDialog(
                title = stringResource(R.string.profile_stage),
                options = listOf<Pair<LearnerStage?, String>>(null to noneLabel) +
                    LearnerStage.entries.map { it to it.displayName },
                selected = ui.stage,
                onSelect = { stage -> viewModel.onStageSelected(stage); viewModel.save() },
                onDismiss = { picker = ProfilePicker.NONE },
            )
        }
        // Grade values are 1-based positions, so three labels become values 1, 2 and 3. A row is
        // highlighted only if gradeIndex is on the same scale. The -1 fallback matches no option,
        // so no radio is selected while no grade is set.
        ProfilePicker.GRADE -> SingleChoiceDialog(
            title = stringResource(R.string.profile_grade),
            options = ui.gradeOptions.mapIndexed { index, label -> (index + 1) to label },
            selected = ui.gradeIndex ?: -1,
            onSelect = { grade -> viewModel.onGradeSelected(grade); viewModel.save() },
            onDismiss = { picker = ProfilePicker.NONE },
        )
        ProfilePicker.PROGRAM -> {
            val noneLabel = stringResource(R.string.profile_none)
            // Each program string serves as both value and label, after a leading null entry
            // labeled none.
            SingleChoiceDialog(
                title = stringResource(R.string.profile_program),
                options = listOf<Pair<String?, String>>(null to noneLabel) +
                    LearnerStage.programs.map { it to it },
                selected = ui.stageProgram,
                onSelect = { program -> viewModel.onProgramSelected(program); viewModel.save() },
                onDismiss = { picker = ProfilePicker.NONE },
            )
        }
        // Stores the raw "boy" or "girl" strings, the same values genderLabel maps back to labels;
        // null stands for none.
        ProfilePicker.GENDER -> SingleChoiceDialog(
            title = stringResource(R.string.profile_gender),
            options = listOf(
                null to stringResource(R.string.profile_none),
                "boy" to stringResource(R.string.profile_gender_boy),
                "girl" to stringResource(R.string.profile_gender_girl),
            ),
            selected = ui.gender,
            onSelect = { gender -> viewModel.onGenderSelected(gender); viewModel.save() },
            onDismiss = { picker = ProfilePicker.NONE },
        )
        // NONE composes no dialog.
        ProfilePicker.NONE -> Unit
    }

    // Avatar picker: a preset grid or the device's own photo, opened from the avatar tap above.
    if (avatarSheetOpen) {
        // Created inside the if, so each opening of the sheet starts with fresh sheet state.
        val avatarSheetState = rememberModalBottomSheetState()
        // Dismissing by swipe, back or scrim clears both flags together.
        ModalBottomSheet(
            onDismissRequest = {
                avatarSheetOpen = false
                avatarSheetShowingGrid = false
            },
            sheetState = avatarSheetState,
        ) {
            if (!avatarSheetShowingGrid) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = ValvonorSpacing.xl),
                ) {
                    // Switches to the grid in place, without closing the sheet.
                    AvatarSheetItem(stringResource(R.string.profile_pick_preset)) {
                        avatarSheetShowingGrid = true
                    }
                    AvatarSheetItem(stringResource(R.string.profile_pick_photo)) {
                        // The sheet closes before photoCapture.request(). The chosen photo comes
                        // back through the callback passed to rememberPhotoCapture, which stores
                        // and saves it.
                        avatarSheetOpen = false
                        photoCapture.request()
                    }
                }
            } else {
                val gridState = rememberLazyGridState()
                // Five fixed columns in a 360dp-tall box give the grid a bounded viewport that
                // scrolls on its own inside the sheet.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(5),
                    modifier = Modifier.fillMaxWidth().height(360.dp)
                        .padding(horizontal = ValvonorSpacing.l, vertical = ValvonorSpacing.s)
                        .scrollEdgeFade(gridState),
                    state = gridState,
                    contentPadding = PaddingValues(bottom = ValvonorSpacing.xl),
                    horizontalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
                    verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
                ) {
                    val presets = ProfileAvatars.all
                    // The index is unused. Each preset string is passed as the avatar ref and also
                    // used as the content description.
                    itemsIndexed(presets) { _, preset ->
                        ProfileAvatarView(
                            avatarRef = preset,
                            modifier = Modifier
                                .aspectRatio(1f)
                                .clip(CircleShape)
                                // Tapping saves the preset and closes the sheet right away.
                                .clickable {
                                    // The preset is stored and saved before both sheet flags are
                                    // cleared, so the next opening starts on the menu again.
                                    haptics.play(HapticEvent.ACTION_CONFIRMED)
                                    viewModel.onPresetAvatar(preset)
                                    viewModel.save()
                                    avatarSheetOpen = false
                                    avatarSheetShowingGrid = false
                                },
                            contentDescription = preset,
                        )
                    }
                }
            }
        }
    }
}

/**
 * 资料页头像：[imageBytes] 照片优先，其次 [avatarRef] 预设形象，再次 [fallbackInitial]；
 * 给了 [pencilSize] 时右下角叠一个小铅笔，示意可点更换。尺寸随 [modifier]。
 */
@Composable
private fun ProfileAvatarView(
    avatarRef: String?,
    modifier: Modifier,
    contentDescription: String,
    imageBytes: ByteArray? = null,
    fallbackInitial: String = "",
    pencilSize: Dp? = null,
) {
    val colors = ValvonorTheme.colors
    // BoxWithConstraints lets the avatar take its size from the incoming modifier. The header
    // passes 72dp, grid cells pass their square cell width, and maxWidth becomes AvatarView's
    // size. The description is set on this wrapper, while the pencil icon has none.
    BoxWithConstraints(modifier.semantics { this.contentDescription = contentDescription }) {
        AvatarView(avatar = avatarRef, imageBytes = imageBytes, fallbackInitial = fallbackInitial, size = maxWidth)
        // Only the header passes pencilSize, so grid avatars are drawn without the pencil badge.
        pencilSize?.let {
            // The background is applied after clip and before padding. This makes the badge a
            // filled primary circle of the given size, with the icon inset by ValvonorSpacing.xs
            // on each side.
            Icon(
                Icons.Rounded.Edit,
                contentDescription = null,
                tint = colors.onPrimary,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(it)
                    .clip(CircleShape)
                    .background(colors.primary)
                    .padding(ValvonorSpacing.xs),
            )
        }
    }
}

/** Small read-only identity chip on a tinted pill background. */
@Composable
private fun IdentityChip(text: String, color: Color) {
    // A 999dp corner radius fully rounds the ends at any chip height. The background is the given
    // color at 14% alpha, while the text always stays ink.
    Text(
        text = text,
        style = MaterialTheme.typography.labelMedium,
        color = ValvonorTheme.colors.ink,
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(color.copy(alpha = 0.14f))
            .padding(horizontal = ValvonorSpacing.s, vertical = ValvonorSpacing.xs),
    )
}

/** Localized label for a stored gender value; anything other than "boy"/"girl" reads as unset. */
@Composable
internal fun genderLabel(gender: String?): String = when (gender) {
    "boy" -> stringResource(R.string.profile_gender_boy)
    "girl" -> stringResource(R.string.profile_gender_girl)
    else -> stringResource(R.string.profile_unset)
}

/** One tappable row in the avatar-picker bottom sheet. */
@Composable
private fun AvatarSheetItem(label: String, onClick: () -> Unit) {
    // clickable comes before heightIn and padding, so the full-width row, at least 56dp tall, is
    // the tap area.
    Text(
        text = label,
        style = MaterialTheme.typography.bodyLarge,
        color = ValvonorTheme.colors.ink,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .heightIn(min = 56.dp)
            .padding(horizontal = ValvonorSpacing.xl, vertical = ValvonorSpacing.l),
    )
}

/**
 * Dialog for the name row — a centered [AlertDialog] with a single-line [OutlinedTextField];
 * confirming is disabled while the text is blank.
 */
@Composable
private fun NameEditDialog(
    initialName: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    // remember has no key, so initialName is read only when the dialog first enters composition.
    // The dialog leaves composition when closed, so each opening starts from the current name.
    var text by remember { mutableStateOf(initialName) }
    // isBlank treats whitespace-only input as blank. Text passed to onConfirm is not trimmed, so
    // surrounding spaces are kept.
    val isBlank = text.isBlank()
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = colors.card,
        title = { Text(stringResource(R.string.profile_name), color = colors.ink) },
        text = {
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                singleLine = true,
            )
        },
        confirmButton = {
            TextButton(
                onClick = { haptics.play(HapticEvent.ACTION_CONFIRMED); onConfirm(text) },
                enabled = !isBlank,
            ) { Text(stringResource(R.string.common_confirm), color = if (isBlank) colors.disabled else colors.primary) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_dismiss)) } },
    )
}

/**
 * The birthday row — tappable (opens [BirthdayPickerDialog]) whether or not a birthday is set;
 * when set, shows the date with a clear button, otherwise an "add" pill and a chevron.
 */
@Composable
internal fun BirthdayRow(
    birthday: Long?,
    zone: ZoneId,
    onClick: () -> Unit,
    onClear: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = ValvonorSpacing.minTouchTarget),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only this inner row is clickable, so the trailing clear button sits outside it, and
        // clearing does not also open the picker.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .weight(1f)
                .heightIn(min = ValvonorSpacing.minTouchTarget)
                .clickable(onClick = onClick)
                .padding(vertical = ValvonorSpacing.s),
        ) {
            RowLeadingIcon(Icons.Rounded.Cake, colors.berry)
            Text(
                stringResource(R.string.profile_birthday),
                style = MaterialTheme.typography.bodyLarge,
                color = colors.ink,
                modifier = Modifier.weight(1f),
            )
            if (birthday != null) {
                // The stored millis are turned into an Instant and formatted in the profile's
                // zone, matching how the picker maps days back into that zone.
                Text(
                    formatDate(Instant.ofEpochMilli(birthday), zone),
                    style = MaterialTheme.typography.bodyMedium,
                    color = colors.inkSoft,
                )
            } else {
                // The add pill uses RowPill's selected style, filled with the primary tint.
                RowPill(stringResource(R.string.profile_add_birthday), true)
            }
        }
        if (birthday != null) {
            IconButton(onClick = onClear) {
                Icon(
                    Icons.Rounded.Close,
                    contentDescription = stringResource(R.string.profile_clear_birthday),
                    tint = colors.inkSoft,
                )
            }
        } else {
            Icon(
                Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                contentDescription = null,
                tint = colors.inkSoft,
                modifier = Modifier.padding(end = ValvonorSpacing.m),
            )
        }
    }
}

/**
 * Date picker for the birthday, limited via `SelectableDates` to dates on or before today
 * (no future birthdays).
 */
@OptIn(ExperimentalMaterial3Api::class)
@androidx.compose.runtime.Composable
private fun BirthdayPickerDialog(
    birthday: Long?,
    zone: ZoneId,
    onSelect: (Long) -> Unit,
    onDismiss: () -> Unit,
) {
    val haptics = LocalAppHaptics.current
    // Keyed on zone only, so today is fixed when the dialog opens and is not recomputed if the
    // dialog stays open past midnight.
    val todayUtcMillis = remember(zone) { instantToUtcMillis(Instant.now(), zone) }
    // Without a stored birthday the picker opens twenty years back.
    val defaultSeedMillis = remember(zone) { birthdayDefaultSeedUtcMillis(Instant.now(), zone) }
    // The initial selection is the stored birthday passed through instantToUtcMillis, or else the
    // twenty-years-back seed. The state is remembered, so later changes to birthday do not move
    // the selection while the dialog is open.
    val pickerState = rememberDatePickerState(
        initialSelectedDateMillis = birthday?.let { instantToUtcMillis(Instant.ofEpochMilli(it), zone) } ?: defaultSeedMillis,
        selectableDates = object : SelectableDates {
            // Each candidate day's UTC-midnight millis is compared with today's millis, computed
            // once above.
            override fun isSelectableDate(utcTimeMillis: Long) = isBirthdaySelectable(utcTimeMillis, todayUtcMillis)
        },
    )
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                haptics.play(HapticEvent.ACTION_CONFIRMED)
                // The picker works in UTC midnights; map the picked day back into the profile's zone.
                pickerState.selectedDateMillis?.let { utcMillis ->
                    val day = Instant.ofEpochMilli(utcMillis).atZone(ZoneOffset.UTC).toLocalDate()
                    // Example: a pick at UTC midnight of day D becomes LocalDate D, then the
                    // instant D starts in zone. In a zone at UTC+8 that is 16:00 UTC on the day
                    // before D. With no selection, onSelect is skipped but onDismiss still closes
                    // the dialog.
                    onSelect(day.atStartOfDay(zone).toInstant().toEpochMilli())
                }
                onDismiss()
            }) { Text(stringResource(R.string.common_confirm)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_dismiss)) } },
    ) {
        DatePicker(state = pickerState)
    }
}

/** The date twenty years before [now] in [zone], as the picker's UTC-midnight millis. */
fun birthdayDefaultSeedUtcMillis(now: Instant, zone: ZoneId): Long =
    instantToUtcMillis(now.atZone(zone).minusYears(20L).toInstant(), zone)

/**
 * The comparison is inclusive: today's UTC-midnight millis T is selectable, while T + 86_400_000,
 * the next day, is not.
 */
fun isBirthdaySelectable(utcTimeMillis: Long, todayUtcMillis: Long): Boolean = utcTimeMillis <= todayUtcMillis

/** Fixed height for the loading placeholder, keeping the spinner vertically centered. */
private val PROFILE_LOADING_PLACEHOLDER_HEIGHT = 240.dp
