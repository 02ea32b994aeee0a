/*
 * Maps the student profile stream to top-bar avatars, skipping any profile equal to the one before
 * it.
 */
@file:JvmName("TopBarAvatarKt")

package com.valvonor.memorycard.core.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * A null profile, a null name or a name that trims to empty gives "?"; "  x" gives "x".
 */
fun ProfileRepository.observeTopBarAvatar(): Flow<TopBarAvatar> =
    observeStudent()
        .distinctUntilChanged()
        .map { profile ->
            TopBarAvatar(
                avatarKey = profile?.avatarEmoji,
                imageData = profile?.avatarImageData,
                fallbackInitial = profile?.name?.trim()?.take(1)?.takeIf(String::isNotBlank) ?: "?",
            )
        }
