package com.valvonor.memorycard.core.designsystem.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp

import com.valvonor.memorycard.core.designsystem.R
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing

/**
 * 顶栏右侧的头像按钮：显示用户头像（见 [AvatarView]），点击进入设置。
 * 触控区保持 48dp，头像本身 36dp。
 */
@Composable
fun TopBarAvatarButton(
    onClick: () -> Unit,
    fallbackInitial: String,
    avatarKey: String?,
    imageData: ByteArray?,
) {
    val label = stringResource(R.string.common_settings)
    Box(
        modifier = Modifier
            .size(ValvonorSpacing.minTouchTarget)
            .clip(CircleShape)
            .clickable(onClick = onClick)
            // The avatar image says nothing useful to a screen reader; the button reads as
            // "settings" instead.
            .clearAndSetSemantics {
                contentDescription = label
                role = Role.Button
                onClick { onClick(); true }
            },
        contentAlignment = Alignment.Center,
    ) {
        AvatarView(avatar = avatarKey, imageBytes = imageData, fallbackInitial = fallbackInitial, size = 36.dp)
    }
}
