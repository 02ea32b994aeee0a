package com.valvonor.memorycard.feature.homework

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.algorithm.SubjectTodayStatus
import com.valvonor.memorycard.core.data.SubjectInfo
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.SubjectPalette
import com.valvonor.memorycard.core.designsystem.warmDotBackground
import com.valvonor.memorycard.core.designsystem.components.AddSubjectSheet

/**
 * 选择科目面板。打开时加载科目 + 每科今日状态；选中科目回调 onSelect，也可在面板里“+ 新增科目”。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubjectPickerSheet(
    onSelect: (SubjectInfo) -> Unit,
    onDismiss: () -> Unit,
    viewModel: SubjectPickerViewModel = hiltViewModel(),
) {
    val c = ValvonorTheme.colors
    // The state is collected with lifecycle awareness, so the rows, used color keys and existing
    // names recompose this sheet whenever the view model publishes a new state.
    val ui by viewModel.ui.collectAsStateWithLifecycle()
    // It is held with remember rather than rememberSaveable, so whether the add sheet is open is
    // lost on a configuration change and starts out false again.
    var showAdd by remember { mutableStateOf(false) }
    // Keyed on Unit, so load runs once when the picker enters composition, not on each
    // recomposition. Showing the picker again after it has left composition loads again.
    LaunchedEffect(Unit) { viewModel.load() }

    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = c.bg) {
        Column(Modifier.fillMaxWidth().warmDotBackground()) {
            Text(
                stringResource(R.string.subject_picker_title),
                Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
                color = c.ink, fontSize = 18.sp, fontWeight = FontWeight.Bold,
            )
            LazyColumn(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                contentPadding = PaddingValues(top = 8.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Rows are keyed by subject id, so ids must be unique within ui.rows, because
                // LazyColumn throws on duplicate keys. Keys also let rows keep their item state
                // when the list is reordered.
                items(ui.rows, key = { it.subject.id }) { row ->
                    SubjectCard(row, onSelect)
                }
                // The add card is one trailing item. It always follows the last subject and still
                // shows when rows is empty, so a first subject can be created from here.
                item {
                    AddSubjectCard(onClick = { showAdd = true })
                }
            }
        }
    }
    // AddSubjectSheet is composed beside ModalBottomSheet, not inside it. It opens on top of the
    // picker while the picker stays in composition.
    if (showAdd) {
        // onAdd hands the name and color key to the view model and closes the add sheet at once.
        // The new card appears only after the view model publishes updated rows.
        AddSubjectSheet(
            usedColorKeys = ui.usedColorKeys,
            existingNames = ui.existingNames,
            onAdd = { name, colorKey ->
                viewModel.addSubject(name, colorKey)
                showAdd = false
            },
            onDismiss = { showAdd = false },
        )
    }
}

/** 单科卡：左 emoji/首字标头（淡底）、粗体科名、今日状态、右进入箭头。 */
@Composable
private fun SubjectCard(row: SubjectRow, onSelect: (SubjectInfo) -> Unit) {
    val c = ValvonorTheme.colors
    val subject = row.subject
    val status = row.status
    // The when has no else branch. Completed is matched by type because it carries minutes, which
    // fill the format argument of the completed string. For example, minutes = 25 is passed into
    // subject_status_completed.
    val (statusText, statusColor) = when (status) {
        SubjectTodayStatus.NotStarted ->
            stringResource(R.string.subject_status_not_started) to c.inkSoft
        SubjectTodayStatus.InProgress ->
            stringResource(R.string.subject_status_in_progress) to c.primary
        is SubjectTodayStatus.Completed ->
            stringResource(R.string.subject_status_completed, status.minutes) to c.grass
    }
    // clip comes before background and clickable, so the card color and the ripple follow the 16dp
    // corners. padding comes last, so the padded area is clickable too.
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(c.card)
            .clickable { onSelect(subject) }
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The tile tints the subject's palette color to 18% alpha. The full color stays for
        // accents, and the ink-colored glyph stays readable on top.
        Box(
            Modifier.size(40.dp).clip(RoundedCornerShape(11.dp))
                .background(SubjectPalette.color(subject.colorKey).copy(alpha = 0.18f)),
            contentAlignment = Alignment.Center,
        ) {
            // emoji 优先；空白时显示科目首字
            Text(
                if (subject.iconEmoji.isBlank()) subject.name.take(1) else subject.iconEmoji,
                color = c.ink, fontSize = 18.sp,
            )
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the name and status column all leftover width, which keeps the arrow
        // pinned to the right edge even for long names.
        Column(Modifier.weight(1f)) {
            Text(subject.name, color = c.ink, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Text(statusText, color = statusColor, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        }
        Text("›", color = c.inkSoft, fontSize = 18.sp)
    }
}

/**
 * AddSubjectCard is a centered text row with no background. It differs from SubjectCard, so it
 * reads as an action rather than a subject.
 */
@Composable
private fun AddSubjectCard(onClick: () -> Unit) {
    val c = ValvonorTheme.colors
    // heightIn keeps the tap target at least 52dp tall. clip precedes clickable so the ripple is
    // rounded at 18dp.
    Row(
        Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .clip(RoundedCornerShape(18.dp))
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            stringResource(R.string.subject_add),
            color = c.primary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold,
        )
    }
}
