package com.valvonor.memorycard.feature.cards

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.algorithm.MemoryCardStatus
import com.valvonor.memorycard.core.algorithm.ReviewTiming
import com.valvonor.memorycard.core.data.MemoryCardDetail
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.components.EditablePhotoRow
import com.valvonor.memorycard.core.designsystem.components.QuizPromptTextField
import com.valvonor.memorycard.core.designsystem.components.ReadOnlyPhotoRow
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import com.valvonor.memorycard.core.designsystem.media.rememberPhotoCapture
import com.valvonor.memorycard.core.designsystem.warmSwitchColors

/** 卡片详情：查看（内容、题面、复习状态）与编辑（正文、题面、图片、加入复习），可删除。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CardDetailScreen(
    onBack: () -> Unit,
    viewModel: CardDetailViewModel = hiltViewModel(),
) {
    val ui by viewModel.ui.collectAsStateWithLifecycle()
    val colors = ValvonorTheme.colors
    // Back while editing asks before dropping a changed draft.
    BackHandler(enabled = ui.isEditing) { viewModel.cancelEdit() }
    val photoCapture = rememberPhotoCapture(
        onPicked = { _, isQuiz, bytes -> if (isQuiz) viewModel.addQuizPhoto(bytes) else viewModel.addMainPhoto(bytes) },
    )

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        stringResource(if (ui.isEditing) R.string.card_detail_title_edit else R.string.card_detail_title_view),
                        color = colors.ink,
                        fontWeight = FontWeight.Bold,
                    )
                },
                navigationIcon = { NavigationIconContent(onBack = if (ui.isEditing) viewModel::cancelEdit else onBack) },
                actions = {
                    if (ui.isEditing) {
                        TextButton(onClick = viewModel::cancelEdit) {
                            Text(stringResource(R.string.card_detail_cancel), color = colors.inkSoft)
                        }
                        TextButton(onClick = viewModel::save, enabled = ui.isDirty) {
                            Text(stringResource(R.string.card_detail_save), color = colors.primary)
                        }
                    } else if (ui.detail != null) {
                        TextButton(onClick = viewModel::enterEdit) {
                            Text(stringResource(R.string.card_detail_edit), color = colors.primary)
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.bg),
            )
        },
        containerColor = colors.bg,
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            val detail = ui.detail
            val draft = ui.draft
            when {
                ui.isLoading -> CircularProgressIndicator(Modifier.align(Alignment.Center), color = colors.primary)
                detail == null -> Text(
                    stringResource(R.string.card_detail_not_found),
                    modifier = Modifier.align(Alignment.Center),
                    color = colors.inkSoft,
                )
                ui.isEditing && draft != null -> Column(
                    Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    SectionLabel(stringResource(R.string.card_detail_section_gain), colors)
                    WarmCard {
                        BasicTextField(
                            value = draft.text,
                            onValueChange = viewModel::updateText,
                            modifier = Modifier.fillMaxWidth(),
                            textStyle = TextStyle(color = colors.ink, fontSize = 16.sp),
                            cursorBrush = SolidColor(colors.primary),
                            decorationBox = { inner ->
                                if (draft.text.isEmpty()) {
                                    Text(stringResource(R.string.card_detail_section_gain_hint), color = colors.inkSoft, fontSize = 16.sp)
                                }
                                inner()
                            },
                        )
                    }
                    EditablePhotoRow(
                        photos = draft.mainPhotos.map { it.bytes },
                        onAdd = { photoCapture.request(isQuiz = false) },
                        onRemove = viewModel::removeMainPhoto,
                    )
                    SectionLabel(stringResource(R.string.card_detail_section_prompt), colors)
                    QuizPromptTextField(
                        draft.quizPrompt,
                        viewModel::updateQuizPrompt,
                        stringResource(R.string.card_detail_section_prompt_hint),
                        Modifier.fillMaxWidth(),
                    )
                    EditablePhotoRow(
                        photos = draft.quizPhotos.map { it.bytes },
                        onAdd = { photoCapture.request(isQuiz = true) },
                        onRemove = viewModel::removeQuizPhoto,
                    )
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            stringResource(R.string.card_detail_in_review_switch),
                            modifier = Modifier.weight(1f),
                            color = colors.ink,
                        )
                        Switch(
                            checked = draft.inReview,
                            onCheckedChange = viewModel::setInReview,
                            colors = warmSwitchColors(),
                        )
                    }
                }
                else -> CardDetailView(
                    detail = detail,
                    colors = colors,
                    onAddPrompt = viewModel::enterEdit,
                    onDelete = viewModel::requestDelete,
                )
            }
        }
    }

    if (ui.showDiscardDialog) {
        AlertDialog(
            onDismissRequest = viewModel::dismissDiscardDialog,
            confirmButton = {
                TextButton(onClick = viewModel::discardEdit) {
                    Text(stringResource(R.string.card_detail_discard_confirm), color = colors.primary)
                }
            },
            dismissButton = {
                TextButton(onClick = viewModel::dismissDiscardDialog) {
                    Text(stringResource(R.string.card_detail_discard_continue), color = colors.inkSoft)
                }
            },
            title = { Text(stringResource(R.string.card_detail_discard_title), color = colors.ink) },
            text = { Text(stringResource(R.string.card_detail_discard_body), color = colors.inkSoft) },
        )
    }
    if (ui.showDeleteDialog) {
        AlertDialog(
            onDismissRequest = viewModel::dismissDeleteDialog,
            // The screen closes once the card is in the recycle bin.
            confirmButton = {
                TextButton(onClick = { viewModel.deleteCard(onDeleted = onBack) }) {
                    Text(stringResource(R.string.card_detail_delete), color = colors.primary)
                }
            },
            dismissButton = {
                TextButton(onClick = viewModel::dismissDeleteDialog) {
                    Text(stringResource(R.string.card_detail_cancel), color = colors.inkSoft)
                }
            },
            title = { Text(stringResource(R.string.card_detail_delete_title), color = colors.ink) },
            text = { Text(stringResource(R.string.card_detail_delete_body), color = colors.inkSoft) },
        )
    }
}

@Composable
private fun SectionLabel(text: String, colors: ValvonorColors) {
    Text(text, color = colors.inkSoft, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
}

/** 查看态：正文与图片、题面（没有时给「添加题面」）、复习状态、删除。 */
@Composable
private fun CardDetailView(
    detail: MemoryCardDetail,
    colors: ValvonorColors,
    onAddPrompt: () -> Unit,
    onDelete: () -> Unit,
) {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        SectionLabel(stringResource(R.string.card_detail_section_gain), colors)
        WarmCard {
            Text(detail.text, color = colors.ink, fontSize = 16.sp)
            ReadOnlyPhotoRow(detail.mainPhotos.mapNotNull { it.bytes })
        }
        SectionLabel(stringResource(R.string.card_detail_section_prompt), colors)
        if (detail.quizPrompt.isBlank() && detail.quizPhotos.isEmpty()) {
            TextButton(onClick = onAddPrompt) {
                Text(stringResource(R.string.card_detail_add_prompt), color = colors.primary)
            }
        } else {
            WarmCard {
                Text(detail.quizPrompt, color = colors.ink, fontSize = 16.sp)
                ReadOnlyPhotoRow(detail.quizPhotos.mapNotNull { it.bytes })
            }
        }
        SectionLabel(stringResource(R.string.card_detail_status_title), colors)
        WarmCard(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            StatusRow(stringResource(R.string.card_detail_status_card_status), statusLabel(detail.status), colors)
            StatusRow(stringResource(R.string.card_detail_status_next_review), timingLabel(detail.timing), colors)
            StatusRow(
                stringResource(R.string.card_detail_status_review_count_label),
                stringResource(R.string.card_detail_status_review_count, detail.fsrsReps),
                colors,
            )
        }
        OutlinedButton(onClick = onDelete, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.card_detail_delete), color = colors.berry)
        }
    }
}

@Composable
private fun StatusRow(label: String, value: String, colors: ValvonorColors) {
    Row(Modifier.fillMaxWidth()) {
        Text(label, modifier = Modifier.weight(1f), color = colors.inkSoft, fontSize = 14.sp)
        Text(value, color = colors.ink, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
private fun statusLabel(status: MemoryCardStatus): String = stringResource(
    when (status) {
        MemoryCardStatus.MASTERED -> R.string.card_detail_status_mastered
        MemoryCardStatus.NOT_IN_REVIEW -> R.string.card_detail_status_not_in_review
        MemoryCardStatus.NEW -> R.string.card_detail_status_new
        MemoryCardStatus.REVIEWING -> R.string.card_detail_status_reviewing
    },
)

@Composable
private fun timingLabel(timing: ReviewTiming): String = when (timing) {
    is ReviewTiming.Overdue -> stringResource(R.string.card_detail_status_overdue, timing.days)
    ReviewTiming.Today -> stringResource(R.string.card_detail_status_today)
    ReviewTiming.Tomorrow -> stringResource(R.string.card_detail_status_tomorrow)
    is ReviewTiming.Future -> stringResource(R.string.card_detail_status_future, timing.days)
    ReviewTiming.Queued -> stringResource(R.string.card_detail_status_in_plan)
    ReviewTiming.Graduated -> stringResource(R.string.card_detail_status_mastered)
    ReviewTiming.NotInReview -> stringResource(R.string.card_detail_status_not_in_review)
}
