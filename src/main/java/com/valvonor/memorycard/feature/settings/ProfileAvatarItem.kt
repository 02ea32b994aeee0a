/*
 * Draws one preset avatar as a 56dp circular, cropped image whose tap handler is an
 * AvatarPresetClick built from the haptics, view model, avatar id and the two sheet-state holders.
 * Ids with no drawable produce nothing.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.valvonor.memorycard.core.designsystem.AppHaptics
import com.valvonor.memorycard.core.designsystem.ProfileAvatars

/**
 * 预设头像网格中的单个条目；没有对应图片资源的头像不显示。
 */
@Composable
internal fun LazyGridItemScope.ProfileAvatarItem(
    items: List<String>,
    index: Int,
    haptics: AppHaptics,
    viewModel: ProfileViewModel,
    avatarSheetOpen: MutableState<Boolean>,
    avatarSheetShowingGrid: MutableState<Boolean>,
) {
    // index must lie inside items, or this lookup throws.
    val item = items[index]
    // A null resource makes the composable return early and emit nothing, so that grid cell stays
    // empty.
    val drawable = ProfileAvatars.drawableRes(item) ?: return
    // The description and click label use index + 1, so index 0 is announced as avatar 1.
    Image(
        painter = painterResource(drawable),
        contentDescription = stringResource(R.string.profile_preset_avatar_index, index + 1),
        modifier =
            Modifier
                .size(56.dp)
                .clip(CircleShape)
                .clickable(
                    onClickLabel = stringResource(R.string.profile_preset_avatar_index, index + 1),
                    onClick =
                        remember(haptics, viewModel, item) {
                            // Only haptics, viewModel and item are keys, so the same handler is
                            // reused across recompositions; passing new MutableState holders alone
                            // does not rebuild it.
                            AvatarPresetClick(haptics, viewModel, item, avatarSheetOpen, avatarSheetShowingGrid)
                        },
                ),
        contentScale = ContentScale.Crop,
    )
}
