/*
 * Renders an in-place editing card for one entry draft. It reads every shown value from the draft
 * and reports each edit through a callback, so the caller owns the state and must pass back an
 * updated draft before a change appears. The card stacks a kind selector with a delete action, a
 * text field, photo rows and a review switch. Below them, answer and quiz-prompt sections appear
 * depending on the draft's flags. Photo handling turns on splitsPhotos: unsplit drafts show answer
 * and quiz photos as one merged row, while split drafts keep the quiz side in a collapsible
 * section.
 */
package com.valvonor.memorycard.feature.stats

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.warmSwitchColors
import com.valvonor.memorycard.core.designsystem.components.EditablePhotoRow
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import com.valvonor.memorycard.core.model.EntryKind

/**
 * 详情页编辑模式下的整合编辑卡片：在原位直接编辑一条条目（[EntryDraft]）。
 * - 类型 chip + 右侧“删除条目”。
 * - 文本 + 照片。
 * - 是否复习开关；分拍的题目侧折叠在答案下方。
 */
@Composable
fun DetailEntryEditor(
    draft: EntryDraft,
    onTextChange: (String) -> Unit,
    onKindChange: (EntryKind) -> Unit,
    onAnswerChange: (String) -> Unit,
    onQuizPromptChange: (String) -> Unit,
    onToggleQuizPrompt: () -> Unit,
    onInReviewChange: (Boolean) -> Unit,
    onDelete: () -> Unit,
    onAddPhotoClick: (isQuiz: Boolean) -> Unit,
    onRemovePhoto: (isQuiz: Boolean, index: Int) -> Unit,
) {
    val colors = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    WarmCard {
        // 类型切换 + 删除条目
        Row(verticalAlignment = Alignment.CenterVertically) {
            KindChip(
                stringResource(R.string.detail_kind_gain),
                draft.kind == EntryKind.GAIN,
            ) {
                // The haptic plays only when the tap really changes the kind, but onKindChange is
                // still called on every tap, so tapping the already selected chip reports GAIN
                // again.
                if (draft.kind != EntryKind.GAIN) {
                    haptics.play(HapticEvent.SELECTION_CHANGED)
                }
                onKindChange(EntryKind.GAIN)
            }
            Spacer(Modifier.width(8.dp))
            KindChip(
                stringResource(R.string.detail_kind_question),
                draft.kind == EntryKind.QUESTION,
            ) {
                if (draft.kind != EntryKind.QUESTION) {
                    haptics.play(HapticEvent.SELECTION_CHANGED)
                }
                onKindChange(EntryKind.QUESTION)
            }
            // The weighted spacer takes up the remaining width and pushes the delete action to the
            // right edge of the row.
            Spacer(Modifier.weight(1f))
            Text(
                text = stringResource(R.string.common_delete),
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(onClick = onDelete)
                    .heightIn(min = 48.dp)
                    .padding(horizontal = 12.dp, vertical = 12.dp),
                color = colors.inkSoft,
                fontSize = 14.sp,
            )
        }

        Spacer(Modifier.height(8.dp))

        // 文本
        val textHint = if (draft.kind == EntryKind.GAIN) {
            stringResource(R.string.detail_hint_gain_text)
        } else {
            stringResource(R.string.detail_hint_question_text)
        }
        EditField(
            value = draft.text,
            hint = textHint,
            backgroundColor = colors.bg,
            onValueChange = onTextChange,
        )

        Spacer(Modifier.height(8.dp))

        // 照片：单拍时合并 hero+quiz；分拍只编辑答案侧
        if (draft.splitsPhotos) {
            EditablePhotoRow(
                photos = draft.photos.map { it.bytes },
                photoRefs = draft.photos.map { it.id },
                onAdd = { onAddPhotoClick(false) },
                onRemove = { onRemovePhoto(false, it) },
            )
        } else {
            // Unsplit drafts list answer photos first and quiz photos after them in a single row,
            // and a newly added photo always goes to the answer side.
            EditablePhotoRow(
                photos = (draft.photos + draft.quizPhotos).map { it.bytes },
                photoRefs = (draft.photos + draft.quizPhotos).map { it.id },
                onAdd = { onAddPhotoClick(false) },
                onRemove = { index ->
                    if (index < draft.photos.size) {
                        onRemovePhoto(false, index)
                    } else {
                        onRemovePhoto(true, index - draft.photos.size)
                    }
                },
            )
        }

        Spacer(Modifier.height(8.dp))

        // “是否复习”开关
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The leading weighted spacer pushes the label and the switch to the right edge.
            Spacer(Modifier.weight(1f))
            Text(
                stringResource(R.string.detail_toggle_in_review),
                color = colors.inkSoft,
                fontSize = 14.sp,
            )
            Spacer(Modifier.width(8.dp))
            Switch(
                checked = draft.inReview,
                onCheckedChange = {
                    haptics.play(if (it) HapticEvent.TOGGLE_ON else HapticEvent.TOGGLE_OFF)
                    onInReviewChange(it)
                },
                colors = warmSwitchColors(),
            )
        }

        // 答案字段；分拍时题目折叠在其下方
        if (draft.showAnswer) {
            Spacer(Modifier.height(8.dp))
            Text(
                stringResource(R.string.detail_label_answer),
                color = colors.inkSoft,
                fontSize = 13.sp,
            )
            EditField(
                value = draft.answer,
                hint = stringResource(R.string.detail_hint_answer),
                backgroundColor = colors.bg,
                onValueChange = onAnswerChange,
            )
        }
        // In split mode the toggle label follows quizPromptExpanded, and the quiz prompt field and
        // quiz photo row are composed only while it is expanded, so quiz photos cannot be added or
        // removed while it is collapsed.
        if (draft.splitsPhotos) {
            Spacer(Modifier.height(4.dp))
            Text(
                text = stringResource(
                    if (draft.quizPromptExpanded) {
                        R.string.detail_quiz_prompt_collapse
                    } else {
                        R.string.detail_quiz_prompt_expand
                    },
                ),
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(onClick = onToggleQuizPrompt)
                    .heightIn(min = 48.dp)
                    .padding(horizontal = 12.dp, vertical = 12.dp),
                color = colors.primary,
                fontSize = 14.sp,
            )
            if (draft.quizPromptExpanded) {
                EditField(
                    value = draft.quizPrompt,
                    hint = stringResource(R.string.detail_hint_quiz_prompt),
                    backgroundColor = colors.bg,
                    onValueChange = onQuizPromptChange,
                )
                Spacer(Modifier.height(8.dp))
                // Indices from this row already refer to the quiz list, so they pass through
                // unchanged with isQuiz set to true.
                EditablePhotoRow(
                    photos = draft.quizPhotos.map { it.bytes },
                    photoRefs = draft.quizPhotos.map { it.id },
                    onAdd = { onAddPhotoClick(true) },
                    onRemove = { onRemovePhoto(true, it) },
                )
            }
        }
    }
}

/**
 * A borderless text field with its own hint: BasicTextField is given no placeholder here, so a
 * separate Text shows the hint only while value is empty and disappears with the first character
 * typed.
 */
@Composable
private fun EditField(
    value: String,
    hint: String,
    backgroundColor: Color,
    onValueChange: (String) -> Unit,
) {
    val colors = ValvonorTheme.colors
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(backgroundColor)
            .padding(12.dp),
    ) {
        // The hint is composed before the field inside the Box, so both start at the same top-left
        // corner and the field is drawn over the hint.
        if (value.isEmpty()) {
            Text(text = hint, color = colors.inkSoft, fontSize = 15.sp)
        }
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp),
            textStyle = TextStyle(color = colors.ink, fontSize = 15.sp),
            cursorBrush = SolidColor(colors.primary),
        )
    }
}

/**
 * A selectable pill-shaped label whose 99dp corner radius is more than half the chip's height, so
 * its ends are fully rounded. Selection changes the background, the text color and the font weight
 * together, and the 48dp minimum height keeps the touch target large enough even for short labels.
 */
@Composable
private fun KindChip(label: String, selected: Boolean, onClick: () -> Unit) {
    val colors = ValvonorTheme.colors
    Text(
        text = label,
        modifier = Modifier
            .clip(RoundedCornerShape(99.dp))
            .background(if (selected) colors.primary else colors.bg)
            .clickable(onClick = onClick)
            .heightIn(min = 48.dp)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        color = if (selected) colors.onPrimary else colors.inkSoft,
        fontSize = 14.sp,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
    )
}
