package com.valvonor.memorycard.feature.stats

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.valvonor.memorycard.core.designsystem.media.PhotoCaptureController

@Composable
internal fun AnimatedContentScope.SessionDetailAnimatedContent(
    editing: Boolean,
    state: SessionDetailUiState,
    padding: PaddingValues,
    viewModel: SessionDetailViewModel,
    photo: PhotoCaptureController,
) {
    // Branch follows the editing argument, not state.isEditing, so each side keeps its own
    // snapshot.
    if (editing) {
        // Keeps the last non-null draft so the content can still render while animating out.
        val draft = remember { mutableStateOf(state.draft) }
        // A null draft leaves the remembered one in place instead of clearing it.
        state.draft?.let { draft.value = it }
        // If no draft was ever non-null, this branch renders nothing.
        draft.value?.let { localDraft ->
            val onRequest = remember(photo) {
                { localId: String, force: Boolean -> photo.request(localId, force) }
            }
            SessionDetailEditContent(localDraft, padding, viewModel, onRequest)
        }
    } else {
        // Keeps the last non-null detail so the content can still render while animating out.
        val detail = remember { mutableStateOf(state.detail) }
        // A null detail leaves the remembered one in place.
        state.detail?.let { detail.value = it }
        detail.value?.let {
            SessionDetailContent(it, padding)
        }
    }
}
