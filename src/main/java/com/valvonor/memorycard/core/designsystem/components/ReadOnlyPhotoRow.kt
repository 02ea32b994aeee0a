/*
 * Shows a horizontal strip of fixed-size photo thumbnails built from raw byte arrays, and opens a
 * full viewer when one is tapped. The row keeps one piece of local state, the index of the opened
 * photo. Tapping a thumbnail sets it, and the viewer's close callback clears it back to null.
 * Thumbnails that come back null are drawn as a placeholder box instead.
 */
package com.valvonor.memorycard.core.designsystem.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valvonor.memorycard.core.designsystem.ValvonorRadius
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.R
import com.valvonor.memorycard.core.designsystem.media.PhotoViewer

/**
 * Used for the row height, each thumbnail's size and the size passed to rememberThumbnail, so the
 * row is exactly one thumbnail tall.
 */
private val ThumbSize = 72.dp

@Composable
fun ReadOnlyPhotoRow(
    photos: List<ByteArray>,
    modifier: Modifier = Modifier,
) {
    // An empty list renders nothing at all, not even an empty row, and no viewer state is created.
    if (photos.isEmpty()) return

    val colors = ValvonorTheme.colors
    // Null means no viewer is open; a number is an index into photos.
    var viewerIndex by remember { mutableStateOf<Int?>(null) }
    val openLabel = stringResource(R.string.photo_thumb_open)
    val openAction = stringResource(R.string.photo_thumb_open_action)

    LazyRow(
        modifier = modifier.height(ThumbSize),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Items are tracked by position only, so the index saved in viewerIndex refers to the list
        // as it stands when it is read.
        itemsIndexed(photos) { index, bytes ->
            val thumb = rememberThumbnail(bytes, ThumbSize)
            // A null thumbnail falls through to the placeholder, which has no click handler, so
            // such a photo cannot be opened from the row.
            if (thumb != null) {
                Image(
                    bitmap = thumb,
                    contentDescription = openLabel,
                    modifier = Modifier
                        .size(ThumbSize)
                        .clip(ValvonorRadius.small)
                        .border(1.dp, colors.line, ValvonorRadius.small)
                        // click lambda is remembered per index
                        .clickable(
                            onClickLabel = openAction,
                            onClick = remember(index) { { viewerIndex = index } },
                        ),
                    contentScale = ContentScale.Crop,
                )
            } else {
                PhotoPlaceholder(size = ThumbSize, syncing = bytes == null)
            }
        }
    }

    // getOrNull guards against a stale index: if photos shrinks below the saved index while the
    // viewer is open, no viewer is shown and nothing throws, though viewerIndex keeps its value.
    viewerIndex?.let { index ->
        photos.getOrNull(index)?.let { photo ->
            PhotoViewer(bytes = photo, onClose = { viewerIndex = null })
        }
    }
}

/**
 * 带文字的照片占位：字样区分"同步中"与"无法解码"。
 */
@Composable
fun PhotoPlaceholder(size: Dp, syncing: Boolean) {
    val colors = ValvonorTheme.colors
    Box(
        modifier = Modifier
            .size(size)
            .clip(ValvonorRadius.small)
            .background(colors.surfaceIcon)
            .border(1.dp, colors.line, ValvonorRadius.small),
        contentAlignment = Alignment.Center,
    ) {
        // The syncing flag picks one of two string resources, and the horizontal padding keeps the
        // text off the box edges at small sizes.
        Text(
            text = stringResource(
                if (syncing) R.string.photo_syncing else R.string.photo_undecodable,
            ),
            modifier = Modifier.padding(horizontal = 4.dp),
            color = colors.inkSoft,
            style = MaterialTheme.typography.labelSmall,
            textAlign = TextAlign.Center,
        )
    }
}
