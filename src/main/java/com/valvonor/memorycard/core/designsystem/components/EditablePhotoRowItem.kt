/*
 * Shows one photo of a lazy list as a 64 dp thumbnail with a remove button overlaid on its top-end
 * corner. The bytes at the given index are turned into a thumbnail; if there is none, a
 * placeholder appears instead. Tapping the photo writes the index into the shared viewerIndex
 * state, and tapping the button passes the same index to onRemove.
 */
package com.valvonor.memorycard.core.designsystem.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorRadius

/**
 * The index must be valid for items, because items[index] is read directly and an out-of-range
 * index throws.
 */
@Composable
fun LazyItemScope.EditablePhotoRowItem(
    index: Int,
    items: List<ByteArray?>,
    colors: ValvonorColors,
    openAction: String,
    openLabel: String,
    removeAction: String,
    onRemove: (Int) -> Unit,
    removeLabel: String,
    viewerIndex: MutableState<Int?>,
) {
    // The thumbnail is requested at the same 64 dp size the image and placeholder are drawn at.
    val thumb = rememberThumbnail(items[index], 64.dp)
    Box {
        if (thumb != null) {
            // This is keyed on index, so the lambda is reused until the row's position changes;
            // for example, index 3 sets viewerIndex to 3.
            val openViewer: () -> Unit = remember(index) { { viewerIndex.value = index } }
            Image(
                bitmap = thumb,
                contentDescription = openLabel,
                modifier = Modifier
                    .size(64.dp)
                    .clip(ValvonorRadius.small)
                    .border(1.dp, colors.line, ValvonorRadius.small)
                    .clickable(onClickLabel = openAction, onClick = openViewer),
                contentScale = ContentScale.Crop,
            )
        } else {
            // A null entry has no bytes yet and shows as syncing. Non-null bytes without a
            // thumbnail could not be decoded.
            PhotoPlaceholder(size = 64.dp, syncing = items[index] == null)
        }
        // Remove button overlaid on the top-end corner of the photo
        val removeTap: () -> Unit = remember(onRemove, index) { { onRemove(index) } }
        // This is rebuilt only when removeLabel changes, and it gives the glyph a spoken
        // description.
        val removeSemantics: SemanticsPropertyReceiver.() -> Unit =
            remember(removeLabel) { { contentDescription = removeLabel } }
        // The clip comes before the background so the chip shape is filled, and wrapContentSize
        // centres the glyph inside the 36 dp touch target.
        Text(
            text = "×",
            color = colors.onPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(36.dp)
                .clip(ValvonorRadius.chip)
                .background(colors.primary)
                .clickable(onClickLabel = removeAction, onClick = removeTap)
                .semantics(properties = removeSemantics)
                .wrapContentSize(Alignment.Center),
        )
    }
}
