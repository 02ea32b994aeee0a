/*
 * A click handler for one avatar preset: it plays a selection haptic, applies and saves the preset
 * key through the profile view model, then closes the avatar sheet and resets its grid flag.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.runtime.MutableState
import com.valvonor.memorycard.core.designsystem.AppHaptics
import com.valvonor.memorycard.core.designsystem.HapticEvent

internal class AvatarPresetClick(
    private val haptics: AppHaptics,
    private val viewModel: ProfileViewModel,
    private val key: String,
    private val avatarSheetOpen: MutableState<Boolean>,
    private val avatarSheetShowingGrid: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        haptics.play(HapticEvent.SELECTION_CHANGED)
        viewModel.onPresetAvatar(key)
        viewModel.save()
        avatarSheetOpen.value = false
        avatarSheetShowingGrid.value = false
    }
}
