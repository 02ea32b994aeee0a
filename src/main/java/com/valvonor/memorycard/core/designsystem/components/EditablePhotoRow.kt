package com.valvonor.memorycard.core.designsystem.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.designsystem.R
import com.valvonor.memorycard.core.designsystem.ValvonorRadius
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.media.PhotoViewer

/**
 * 可编辑的照片行：每张缩略图可点开大图、右上角 × 删除，行尾一个“+”格调用 [onAdd]。
 * [photoRefs] 与 [photos] 同序，作为各格的稳定 key（新拍未存的照片为 null，按位置区分）。
 */
@Composable
fun EditablePhotoRow(
    photos: List<ByteArray?>,
    onAdd: () -> Unit,
    onRemove: (Int) -> Unit,
    photoRefs: List<String?> = emptyList(),
) {
    val colors = ValvonorTheme.colors
    // Null means the viewer is closed; otherwise it holds the index of the opened photo.
    val viewerIndex = remember { mutableStateOf<Int?>(null) }
    val openLabel = stringResource(R.string.photo_thumb_open)
    val openAction = stringResource(R.string.photo_thumb_open_action)
    val removeLabel = stringResource(R.string.photo_thumb_remove)
    val removeAction = stringResource(R.string.photo_thumb_remove_action)

    LazyRow(
        modifier = Modifier.height(64.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(photos.size, key = { i -> photoRefs.getOrNull(i) ?: "new-$i" }) { index ->
            EditablePhotoRowItem(
                index = index,
                items = photos,
                colors = colors,
                openAction = openAction,
                openLabel = openLabel,
                removeAction = removeAction,
                onRemove = onRemove,
                removeLabel = removeLabel,
                viewerIndex = viewerIndex,
            )
        }
        item(key = "add") {
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .clip(ValvonorRadius.small)
                    .border(1.dp, colors.line, ValvonorRadius.small)
                    .clickable(onClick = onAdd)
                    .semantics { contentDescription = "添加照片" },
                contentAlignment = Alignment.Center,
            ) {
                Text(text = "+", color = colors.inkSoft, fontSize = 24.sp)
            }
        }
    }

    // The index is checked again because a photo can be removed while the viewer is open.
    viewerIndex.value?.let { index ->
        photos.getOrNull(index)?.let { bytes ->
            PhotoViewer(bytes = bytes, onClose = { viewerIndex.value = null })
        }
    }
}
