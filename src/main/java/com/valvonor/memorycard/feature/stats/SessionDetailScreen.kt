/*
 * Shows one study session and lets the user edit or delete it, with every piece of state held by
 * SessionDetailViewModel's ui flow. The screen reads that flow once per recomposition. It shows a
 * spinner while loading, a not-found text when loading ended without a detail, and otherwise
 * animates between a read-only view built from a SessionDetail and an edit view built from a
 * SessionDetailDraft. Each edit callback is bound to an entry's localId and goes straight back to
 * the view model. Two flags in the ui state raise the discard and delete dialogs, which call back
 * into the same view model.
 */
package com.valvonor.memorycard.feature.stats

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.data.DetailEntry
import com.valvonor.memorycard.core.data.SessionDetail
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.RichText
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.components.ReadOnlyPhotoRow
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import com.valvonor.memorycard.core.designsystem.media.rememberPhotoCapture
import com.valvonor.memorycard.core.model.EntryKind
import com.valvonor.memorycard.core.model.SessionSource
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Month and day are unpadded while HH is the padded 24-hour clock, so a session at 9:05 pm ends in
 * "21:05" after the quoted 年/月/日 literals.
 */
private val sessionDateFmt = DateTimeFormatter.ofPattern("yyyy'年'M'月'd'日' HH:mm", Locale.CHINESE)

/**
 * 单场学习详情：查看（目标、专注时长、收获与疑问）与编辑（专注分钟、逐条编辑、增删条目），可删除整场记录。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SessionDetailScreen(
    onBack: () -> Unit,
    viewModel: SessionDetailViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED; the State object itself is handed to
    // the title and navigation composables so they read the latest value.
    val state = viewModel.ui.collectAsStateWithLifecycle()
    // This one snapshot drives the back handler, the content branch and both dialogs in this pass.
    val ui = state.value
    val colors = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    // Back while editing goes through cancelEdit, which asks before dropping a changed draft.
    BackHandler(enabled = ui.isEditing) { viewModel.cancelEdit() }
    // The capture target is the entry's localId; a picked photo lands in that entry's draft.
    val photo = rememberPhotoCapture { target, isQuiz, bytes ->
        target?.let { viewModel.addPhoto(it, isQuiz, bytes) }
    }

    Scaffold(
        containerColor = colors.bg,
        topBar = {
            TopAppBar(
                title = { SessionDetailTitle(colors, state) },
                navigationIcon = { SessionDetailNavigationAction(viewModel, onBack, state, colors) },
                actions = { SessionDetailTopBarActions(ui, colors, viewModel, haptics) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.bg),
            )
        },
    ) { padding ->
        when {
            // Loading is tested first, so a null detail counts as "not found" only after loading
            // has finished.
            ui.isLoading -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = colors.primary)
            }
            ui.detail == null -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Text(stringResource(R.string.session_not_found), color = colors.inkSoft)
            }
            else -> AnimatedContent(targetState = ui.isEditing, label = "session-detail") { editing ->
                SessionDetailAnimatedContent(editing, ui, padding, viewModel, photo)
            }
        }
    }

    // Confirming calls discardEdit; both the outside tap and the "continue" button only dismiss
    // the dialog, which keeps the draft and stays in edit mode.
    if (ui.discardPromptVisible) {
        AlertDialog(
            onDismissRequest = viewModel::dismissDiscardDialog,
            title = { Text(stringResource(R.string.session_discard_title), color = colors.ink) },
            text = { Text(stringResource(R.string.session_discard_body), color = colors.inkSoft) },
            confirmButton = { TextButton(onClick = viewModel::discardEdit) { DiscardConfirmLabel(colors) } },
            dismissButton = {
                TextButton(onClick = viewModel::dismissDiscardDialog) {
                    Text(stringResource(R.string.session_discard_continue), color = colors.inkSoft)
                }
            },
        )
    }
    // Cancelling only hides this dialog; nothing is deleted until the confirm button runs
    // deleteSession.
    if (ui.requestDeleteDialog) {
        AlertDialog(
            onDismissRequest = viewModel::dismissDeleteSessionDialog,
            title = { Text(stringResource(R.string.session_delete_title), color = colors.ink) },
            text = { Text(stringResource(R.string.session_delete_body), color = colors.inkSoft) },
            // The screen closes once the record is in the recycle bin.
            confirmButton = {
                TextButton(onClick = {
                    haptics.play(HapticEvent.ACTION_DESTRUCTIVE)
                    viewModel.deleteSession(onDeleted = onBack)
                }) { DeleteLabel(colors) }
            },
            dismissButton = {
                TextButton(onClick = viewModel::dismissDeleteSessionDialog) {
                    Text(stringResource(R.string.common_cancel), color = colors.inkSoft)
                }
            },
        )
    }
}

/** 查看态：来源与时间、目标、专注指标、逐条收获与疑问。 */
@Composable
internal fun SessionDetailContent(detail: SessionDetail, padding: PaddingValues) {
    val colors = ValvonorTheme.colors
    Column(
        Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The title comes from subjectName when set; without one, QUICK_NOTE sessions get the
        // quick-note label and every other source gets the generic study-record title.
        Text(
            detail.subjectName
                ?: if (detail.source == SessionSource.QUICK_NOTE) stringResource(R.string.common_source_quick_note)
                else stringResource(R.string.session_detail_title_study_record),
            color = colors.ink,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
        )
        // The stored time is shown in the device's current default zone, so changing the phone's
        // time zone changes the displayed clock time.
        Text(detail.date.atZone(ZoneId.systemDefault()).format(sessionDateFmt), color = colors.inkSoft, fontSize = 13.sp)

        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Integer division truncates: 179 focus seconds show as 2 minutes, and anything under
            // 60 shows 0.
            Metric(detail.focusSeconds / 60, stringResource(R.string.session_detail_metric_minutes), Modifier.weight(1f))
            Metric(detail.pomodoroCount, stringResource(R.string.session_detail_metric_pomodoro), Modifier.weight(1f))
        }

        // A goal made only of whitespace counts as blank, so the whole goal section, verdict
        // included, is hidden.
        if (detail.goalText.isNotBlank()) {
            SectionLabel(stringResource(R.string.session_detail_section_goal))
            WarmCard(modifier = Modifier.fillMaxWidth()) {
                Text(detail.goalText, color = colors.ink, fontSize = 15.sp)
                // A session without a goal verdict shows no status line.
                detail.goalCompleted?.let { done ->
                    Text(
                        stringResource(if (done) R.string.session_detail_goal_done else R.string.session_detail_goal_ongoing),
                        color = if (done) colors.grassDeep else colors.inkSoft,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }

        SectionLabel(stringResource(R.string.session_detail_section_summary))
        // The summary label stays even when the hint replaces the list.
        if (detail.entries.isEmpty()) {
            Text(stringResource(R.string.session_detail_empty_hint), color = colors.inkSoft, fontSize = 14.sp)
        }
        // Keying by entry id keeps each card's composition attached to its own entry if the list
        // changes order or length.
        detail.entries.forEach { entry -> key(entry.id) { EntryCard(entry) } }
    }
}

@Composable
private fun Metric(value: Int, label: String, modifier: Modifier) {
    val colors = ValvonorTheme.colors
    WarmCard(modifier = modifier) {
        Text(value.toString(), color = colors.primary, fontSize = 22.sp, fontWeight = FontWeight.Black)
        Text(label, color = colors.inkSoft, fontSize = 12.sp)
    }
}

@Composable
private fun SectionLabel(text: String) {
    Text(text, color = ValvonorTheme.colors.ink, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
}

/** 一条收获或疑问：类型、已解决/复习标记、正文、照片与答案。 */
@Composable
private fun EntryCard(entry: DetailEntry) {
    val colors = ValvonorTheme.colors
    WarmCard(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Any kind other than GAIN is labelled as a question.
            Tag(stringResource(if (entry.kind == EntryKind.GAIN) R.string.session_detail_gain else R.string.session_detail_question))
            // A resolvedAt timestamp of any value marks the entry as resolved; null shows no tag.
            if (entry.resolvedAt != null) Tag(stringResource(R.string.session_detail_resolved))
            if (entry.inReview) Tag(stringResource(R.string.session_detail_in_review))
        }
        if (entry.text.isNotBlank()) RichText(entry.text, entry.isMarkdown, color = colors.ink)
        // Photos whose bytes are not on this device yet are left out of the row.
        val photos = entry.mainPhotos.mapNotNull { it.bytes }
        if (photos.isNotEmpty()) ReadOnlyPhotoRow(photos)
        // isNullOrBlank's contract smart-casts answer to a non-null String inside this block, so
        // the label and text appear only for a real answer.
        if (!entry.answer.isNullOrBlank()) {
            Text(stringResource(R.string.session_detail_answer), color = colors.inkSoft, fontSize = 13.sp)
            Text(entry.answer, color = colors.ink, fontSize = 15.sp)
        }
    }
}

@Composable
private fun Tag(text: String) {
    Text(text, color = ValvonorTheme.colors.primary, fontSize = 12.sp, fontWeight = FontWeight.Bold)
}

/** 编辑态：专注分钟（±5）、逐条编辑、添加一条、删除整场记录。 */
@Composable
internal fun SessionDetailEditContent(
    draft: SessionDetailDraft,
    padding: PaddingValues,
    viewModel: SessionDetailViewModel,
    onRequestPhoto: (localId: String, isQuiz: Boolean) -> Unit,
) {
    val colors = ValvonorTheme.colors
    Column(
        Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        SectionLabel(stringResource(R.string.session_focus_question))
        // The minute stepper sits between a minus and a plus button that each move the draft by 5
        // minutes.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // setFocusMinutes clamps to 0..180, so the steppers stop at both ends.
            IconButton(onClick = { viewModel.setFocusMinutes(draft.focusMinutes - 5) }) { SessionDetailEditRemoveIcon(colors) }
            Text(
                stringResource(R.string.session_minutes_value, draft.focusMinutes),
                color = colors.ink,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            // The new value is computed from the draft shown in this composition, so two quick
            // taps each add 5 only if a recomposition happened in between.
            IconButton(onClick = { viewModel.setFocusMinutes(draft.focusMinutes + 5) }) { SessionDetailEditAddIcon(colors) }
        }

        SectionLabel(stringResource(R.string.session_think_title))
        // Editors are keyed by localId, the same id each callback passes to the view model, so
        // typing state stays with its entry when one above it is deleted.
        draft.entries.forEach { entry ->
            key(entry.localId) {
                DetailEntryEditor(
                    draft = entry,
                    onTextChange = { viewModel.updateText(entry.localId, it) },
                    onKindChange = { viewModel.setKind(entry.localId, it) },
                    onAnswerChange = { viewModel.updateAnswer(entry.localId, it) },
                    onQuizPromptChange = { viewModel.updateQuizPrompt(entry.localId, it) },
                    onToggleQuizPrompt = { viewModel.toggleQuizPromptExpanded(entry.localId) },
                    onInReviewChange = { viewModel.setInReview(entry.localId, it) },
                    onDelete = { viewModel.deleteEntry(entry.localId) },
                    onAddPhotoClick = { isQuiz -> onRequestPhoto(entry.localId, isQuiz) },
                    onRemovePhoto = { isQuiz, index -> viewModel.removePhoto(entry.localId, isQuiz, index) },
                )
            }
        }
        // A new entry appears here only once the view model puts it into the draft's entries.
        TextButton(onClick = viewModel::addEntry) {
            Text(stringResource(R.string.session_add_entry), color = colors.primary)
        }
        // This button only goes through requestDeleteSession; the record is removed by
        // deleteSession, which runs from the delete dialog's confirm button.
        TextButton(onClick = viewModel::requestDeleteSession) {
            Text(stringResource(R.string.session_delete_record), color = colors.berry)
        }
    }
}
