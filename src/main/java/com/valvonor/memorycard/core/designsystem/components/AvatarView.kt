/*
 * Renders one circular avatar from whichever of the caller's inputs resolves first, with the box,
 * the image and the text size all derived from the single size argument.
 */
package com.valvonor.memorycard.core.designsystem.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.ProfileAvatars

/**
 * 圆形头像渲染，分支顺序：
 * 1. 有 imageBytes → 解码后的用户自定义图片；
 * 2. 否则 ProfileAvatars 内置形象名 → 对应的 drawable 资源；
 * 3. 再无则显示姓名首字。
 *
 * 图片解码结果经 rememberThumbnail 缓存，避免重组时反复解码。
 */
@Composable
fun AvatarView(
    avatar: String?,
    imageBytes: ByteArray?,
    fallbackInitial: String,
    size: Dp,
    modifier: Modifier = Modifier,
) {
    val colors = ValvonorTheme.colors
    // A null imageBytes skips rememberThumbnail entirely, and a non-null result here is what lets
    // the first when branch win.
    val bitmap = imageBytes?.let { rememberThumbnail(it, size) }
    // The built-in lookup runs only when no bitmap exists, so uploaded bytes take precedence even
    // if avatar also names a built-in image.
    val drawable = if (bitmap == null) ProfileAvatars.drawableRes(avatar) else null
    // Clipping the box rather than each child rounds the bitmap, the drawable and the text alike,
    // and the surfaceIcon fill shows behind the initial.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(colors.surfaceIcon),
        contentAlignment = Alignment.Center,
    ) {
        // In the text fallback the font scales with the box, so a 48 dp avatar gives 48 / 2.4 = 20
        // sp for the initial.
        when {
            bitmap != null -> Image(
                bitmap = bitmap,
                contentDescription = null,
                modifier = Modifier.size(size),
                contentScale = ContentScale.Crop,
            )
            drawable != null -> Image(
                painter = painterResource(drawable),
                contentDescription = null,
                modifier = Modifier.size(size),
                contentScale = ContentScale.Crop,
            )
            else -> Text(
                text = fallbackInitial,
                color = colors.primary,
                fontSize = (size.value / 2.4f).sp,
                style = MaterialTheme.typography.titleLarge,
            )
        }
    }
}
