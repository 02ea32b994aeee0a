/*
 * Shows a reflection page where the user edits a list of draft entries for one subject and then
 * finishes. The screen holds no state of its own. What it shows comes from `entries`, and each
 * edit leaves through a callback that this screen tags with the entry's id. Photos take a detour
 * through one capture launcher: a card asks for a photo, and the picked bytes come back later
 * through `onAddPhoto`, or are dropped if no id comes with them. The layout stacks a header, a
 * scrolling list that takes the leftover height, and a finish button fixed at the bottom.
 */
package com.valvonor.memorycard.feature.homework

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.components.PrimaryButton
import com.valvonor.memorycard.core.designsystem.dismissKeyboardOnTap
import com.valvonor.memorycard.core.designsystem.media.rememberPhotoCapture
import com.valvonor.memorycard.core.designsystem.warmDotBackground
import com.valvonor.memorycard.core.model.EntryKind

@Composable
fun ReflectionScreen(
    subjectName: String,
    entries: List<ReflectionDraftUi>,
    onTextChange: (entryId: String, value: String) -> Unit,
    onKindChange: (entryId: String, kind: EntryKind) -> Unit,
    onInReviewChange: (entryId: String, inReview: Boolean) -> Unit,
    onFocus: (entryId: String) -> Unit,
    onRemove: (entryId: String) -> Unit,
    onAdd: (kind: EntryKind) -> Unit,
    onQuizPromptChange: (entryId: String, value: String) -> Unit,
    onToggleQuizPrompt: (entryId: String) -> Unit,
    onAddPhoto: (entryId: String, isQuizPrompt: Boolean, bytes: ByteArray) -> Unit,
    onRemovePhoto: (entryId: String, isQuizPrompt: Boolean, index: Int) -> Unit,
    onComplete: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    // Single photo launcher shared by all entries; each request carries the
    // entry id and which side of the draft the photo belongs to.
    val photo = rememberPhotoCapture(
        onPicked = { id, isPrompt, bytes ->
            if (id != null) onAddPhoto(id, isPrompt, bytes)
        },
    )
    // The dotted background is applied before `safeDrawingPadding`, so it fills the area under the
    // system bars while the content stays inset. Tapping anywhere in the column can dismiss the
    // keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .warmDotBackground()
            .dismissKeyboardOnTap()
            .safeDrawingPadding(),
    ) {
        // Page title and subject label.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(
                text = stringResource(R.string.reflection_title),
                color = colors.ink,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            // A blank name, whether empty or only whitespace, hides the subject line instead of
            // leaving an empty row.
            if (subjectName.isNotBlank()) {
                Text(
                    text = subjectName,
                    color = colors.inkSoft,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
        // `weight(1f)` gives the list whatever height the header and button leave, so only the
        // list scrolls and the finish button stays in view.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The hint is the first list item, so it scrolls away with the entries rather than
            // staying pinned.
            item {
                Text(
                    text = stringResource(R.string.reflection_prompt_hint),
                    color = colors.inkSoft,
                    fontSize = 14.sp,
                )
            }
            // Keying by id keeps each card's composed state with its entry when entries are
            // removed or reordered, and ids must be unique because duplicate keys make
            // `LazyColumn` throw. Each lambda captures `entry.id`, so a card never handles its own
            // id. Adding a photo calls the launcher instead of `onAddPhoto`, and the result
            // returns later through `onPicked`.
            items(entries, key = { it.id }) { entry ->
                EntryDraftCard(
                    entry = entry,
                    onTextChange = { onTextChange(entry.id, it) },
                    onKindChange = { onKindChange(entry.id, it) },
                    onInReviewChange = { onInReviewChange(entry.id, it) },
                    onFocus = { onFocus(entry.id) },
                    onRemove = { onRemove(entry.id) },
                    onQuizPromptChange = { onQuizPromptChange(entry.id, it) },
                    onToggleQuizPrompt = { onToggleQuizPrompt(entry.id) },
                    onAddPhotoClick = { isPrompt -> photo.request(entry.id, isPrompt) },
                    onRemovePhoto = { isPrompt, i -> onRemovePhoto(entry.id, isPrompt, i) },
                )
            }
            // The link always asks for a new `GAIN` entry, and the kind can be changed afterwards
            // through `onKindChange`. `clip` comes before `clickable`, so the press ripple follows
            // the rounded shape. The minimum height of 48dp keeps the touch target usable, and the
            // padding sits inside the clickable area.
            item {
                Text(
                    text = stringResource(R.string.common_add_another),
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { onAdd(EntryKind.GAIN) }
                        .heightIn(min = 48.dp)
                        .padding(12.dp),
                    color = colors.primary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        // `onComplete` gets no arguments, so the caller must already hold the current entries it
        // wants to act on.
        Column(modifier = Modifier.padding(24.dp)) {
            PrimaryButton(text = stringResource(R.string.common_finish), onClick = onComplete)
        }
    }
}
