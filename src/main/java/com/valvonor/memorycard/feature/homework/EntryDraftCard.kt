/*
 * Renders one reflection draft as an editable card: kind chips, an optional remove action, the
 * main text field, its photos, an in-review switch, and, for GAIN entries only, a collapsible quiz
 * prompt with its own text and photos. The card holds no state of its own. Every value it shows
 * comes from ReflectionDraftUi, and every edit goes back through a callback, so nothing changes on
 * screen until the caller updates the entry. Both photo rows share one add callback and one remove
 * callback, told apart by the promptImage flag: false for the entry's photos, true for the
 * quiz-prompt photos.
 */
package com.valvonor.memorycard.feature.homework

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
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
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.components.EditablePhotoRow
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import com.valvonor.memorycard.core.designsystem.warmSwitchColors
import com.valvonor.memorycard.core.model.EntryKind

/**
 * The showRemove flag only hides the remove action. The onRemove callback is still passed in
 * either way.
 */
@Composable
internal fun EntryDraftCard(
    entry: ReflectionDraftUi,
    onTextChange: (String) -> Unit,
    onKindChange: (EntryKind) -> Unit,
    onInReviewChange: (Boolean) -> Unit,
    onFocus: () -> Unit,
    onRemove: () -> Unit,
    onQuizPromptChange: (String) -> Unit,
    onToggleQuizPrompt: () -> Unit,
    onAddPhotoClick: (promptImage: Boolean) -> Unit,
    onRemovePhoto: (promptImage: Boolean, index: Int) -> Unit,
    showRemove: Boolean = true,
) {
    val c = ValvonorTheme.colors

    WarmCard {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each chip is selected only when entry.kind matches its kind. A click always calls
            // onKindChange, even if that kind is already selected.
            KindChip(
                label = stringResource(R.string.entry_kind_gain),
                selected = entry.kind == EntryKind.GAIN,
                onClick = { onKindChange(EntryKind.GAIN) },
            )
            KindChip(
                label = stringResource(R.string.entry_kind_question),
                selected = entry.kind == EntryKind.QUESTION,
                onClick = { onKindChange(EntryKind.QUESTION) },
            )
            // The weighted spacer takes up the leftover width, which pushes the remove label to
            // the right end of the row.
            Spacer(Modifier.weight(1f))
            if (showRemove) {
                // Clipping comes before clickable, so the ripple follows the rounded corners. The
                // minimum sizes come before padding, so the touch target is at least 48 by 48 dp.
                Text(
                    stringResource(R.string.entry_delete_short),
                    modifier =
                        Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(onClick = onRemove)
                            .heightIn(min = 48.dp)
                            .widthIn(min = 48.dp)
                            .padding(12.dp),
                    color = c.inkSoft,
                    fontSize = 14.sp,
                )
            }
        }

        Spacer(Modifier.height(8.dp))

        // Tapping anywhere in the box, including its padding around the field, calls onFocus.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(c.bg)
                    .clickable(onClick = onFocus)
                    .padding(12.dp),
        ) {
            // The hint is drawn first, so the text field stacks on top of it. It shows only while
            // the text is empty. A GAIN entry gets the gain hint, and any other kind gets the
            // question hint.
            if (entry.text.isEmpty()) {
                Text(
                    if (entry.kind == EntryKind.GAIN) {
                        stringResource(R.string.entry_hint_gain_text)
                    } else {
                        stringResource(R.string.entry_hint_question_text)
                    },
                    color = c.inkSoft,
                    fontSize = 15.sp,
                )
            }
            // The field is controlled by entry.text. Keystrokes reach onTextChange, and they only
            // appear if the caller feeds the new text back in.
            BasicTextField(
                value = entry.text,
                onValueChange = onTextChange,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .heightIn(min = 64.dp),
                textStyle = TextStyle(color = c.ink, fontSize = 15.sp),
                cursorBrush = SolidColor(c.primary),
            )
        }

        Spacer(Modifier.height(8.dp))
        // These are the entry's own photos, so both callbacks pass promptImage as false. The index
        // is passed through as EditablePhotoRow reports it.
        EditablePhotoRow(
            photos = entry.photos,
            onAdd = { onAddPhotoClick(false) },
            onRemove = { i -> onRemovePhoto(false, i) },
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The leading weighted spacer pushes the label and the switch to the right edge.
            Spacer(Modifier.weight(1f))
            Text(
                stringResource(R.string.entry_toggle_in_review),
                color = c.inkSoft,
                fontSize = 14.sp,
            )
            Spacer(Modifier.width(8.dp))
            // The switch shows entry.inReview and reports each toggle to onInReviewChange. Its
            // checked track uses the grass color with a white thumb.
            Switch(
                checked = entry.inReview,
                onCheckedChange = onInReviewChange,
                colors = warmSwitchColors(checkedTrackColor = c.grass, checkedThumbColor = Color.White),
            )
        }

        // The quiz-prompt section is built only for GAIN entries. Switching the kind to QUESTION
        // hides it, but this card does not clear quizPrompt or its photos.
        if (entry.kind == EntryKind.GAIN) {
            Spacer(Modifier.height(4.dp))
            // The label reads collapse while the section is open and expand while it is closed. A
            // tap calls onToggleQuizPrompt, and the caller has to flip quizPromptExpanded for the
            // label or the section to change.
            Text(
                text =
                    stringResource(
                        if (entry.quizPromptExpanded) {
                            R.string.entry_quiz_prompt_collapse
                        } else {
                            R.string.entry_quiz_prompt_expand
                        },
                    ),
                modifier =
                    Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(onClick = onToggleQuizPrompt)
                        .heightIn(min = 48.dp)
                        .padding(horizontal = 12.dp, vertical = 12.dp),
                color = c.primary,
                fontSize = 14.sp,
            )
            if (entry.quizPromptExpanded) {
                // The sky tint is a little lighter in dark theme, at alpha 0.14, than in light
                // theme, at 0.16.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .background(c.sky.copy(alpha = if (c.isDark) 0.14f else 0.16f))
                            .padding(12.dp),
                ) {
                    // This hint is layered under the prompt field in the same way as the main
                    // hint, and it shows only while quizPrompt is empty.
                    if (entry.quizPrompt.isEmpty()) {
                        Text(
                            stringResource(R.string.entry_hint_quiz_prompt),
                            color = c.inkSoft,
                            fontSize = 15.sp,
                        )
                    }
                    BasicTextField(
                        value = entry.quizPrompt,
                        onValueChange = onQuizPromptChange,
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .heightIn(min = 48.dp),
                        textStyle = TextStyle(color = c.ink, fontSize = 15.sp),
                        cursorBrush = SolidColor(c.primary),
                    )
                }
                Spacer(Modifier.height(8.dp))
                // The same photo row component is used here, but both callbacks pass promptImage
                // as true, so the caller knows these are quiz-prompt photos.
                EditablePhotoRow(
                    photos = entry.quizPromptPhotos,
                    onAdd = { onAddPhotoClick(true) },
                    onRemove = { i -> onRemovePhoto(true, i) },
                )
            }
        }
    }
}

/**
 * Draws a pill-shaped, tappable kind label. A selected chip has a primary background with bold
 * onPrimary text. An unselected chip has the page background with normal-weight inkSoft text.
 */
@Composable
private fun KindChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val c = ValvonorTheme.colors

    // The color, fontSize and fontWeight arguments override the matching fields of labelLarge. The
    // 99 dp corner radius is larger than half of the 48 dp minimum height, so the ends stay fully
    // rounded.
    Text(
        text = label,
        modifier =
            Modifier
                .clip(RoundedCornerShape(99.dp))
                .background(if (selected) c.primary else c.bg)
                .clickable(onClick = onClick)
                .heightIn(min = 48.dp)
                .padding(horizontal = 16.dp, vertical = 12.dp),
        color = if (selected) c.onPrimary else c.inkSoft,
        fontSize = 14.sp,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        style = MaterialTheme.typography.labelLarge,
    )
}
