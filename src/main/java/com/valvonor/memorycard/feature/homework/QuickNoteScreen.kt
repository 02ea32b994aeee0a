/*
 * Renders the quick-note screen, which edits one draft held by QuickNoteViewModel. The view
 * model's UI state flows down into the draft card, subject chips and save buttons, and every user
 * action calls back into the view model. Closing can come from a view-model close event, the top
 * bar, system back or the discard dialog; the top bar and system back go through requestClose.
 * Picked photos flow from the capture controller into addPhoto.
 */
package com.valvonor.memorycard.feature.homework

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.dismissKeyboardOnTap
import com.valvonor.memorycard.core.designsystem.imeAwareContent
import com.valvonor.memorycard.core.designsystem.components.PrimaryButton
import com.valvonor.memorycard.core.designsystem.media.rememberPhotoCapture

/**
 * Quick note entry page editing a single draft.
 */
@Composable
fun QuickNoteScreen(
  onClose: () -> Unit,
  model: QuickNoteViewModel = hiltViewModel(),
) {
  // Recomposes on each new UI state; collection pauses while the lifecycle is below STARTED.
  val state by model.ui.collectAsStateWithLifecycle()
  val c = ValvonorTheme.colors

  // Close events emitted by the view model.
  LaunchedEffect(Unit) {
    // Keyed on Unit, so this runs once while the screen is in composition, and each emitted close
    // event calls onClose.
    model.close.collect { onClose() }
  }

  // System-back / gesture-back: route through dirty check.
  BackHandler(enabled = state.isDirty) { model.requestClose(onClose) }

  // The first callback argument (the target id) is ignored: the screen edits a single draft, and
  // the flag says whether the photo goes to the quiz prompt side.
  val photoController = rememberPhotoCapture(
    onPicked = { _, isQuiz, bytes -> model.addPhoto(isQuiz, bytes) },
  )

  Scaffold(
    topBar = {
      CaptureTopBar(
        title = stringResource(R.string.quicknote_top_bar_title),
        onClose = { model.requestClose(onClose) },
      )
    },
    containerColor = c.bg,
  ) { padding ->
    Column(
      modifier = Modifier
        .fillMaxSize()
        .dismissKeyboardOnTap()
        .imeAwareContent(padding)
        .verticalScroll(rememberScrollState())
        .padding(horizontal = 20.dp, vertical = 12.dp),
      verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
      // The card's focus and remove callbacks are no-ops and its remove control is hidden, since
      // there is only one draft.
      val draft = state.draft
      EntryDraftCard(
        entry = draft,
        onTextChange = { text -> model.onTextChange(text) },
        onKindChange = { kind -> model.onKindChange(kind) },
        onInReviewChange = model::onInReviewChange,
        onFocus = {},
        onRemove = {},
        onQuizPromptChange = model::onQuizPromptChange,
        onToggleQuizPrompt = model::toggleQuizPromptExpanded,
        onAddPhotoClick = { isQuiz -> photoController.request(state.draft.id, isQuiz) },
        onRemovePhoto = model::removePhoto,
        showRemove = false,
      )

      SubjectChipRow(
        subjects = state.subjects,
        selectedId = state.selectedSubjectId,
        onSelect = model::selectSubject,
      )

      // Both save actions are enabled only when state.canSave is true; this one calls
      // saveAndContinue instead of saveAndClose.
      OutlinedPillButton(
        text = stringResource(R.string.common_add_another),
        enabled = state.canSave,
        onClick = model::saveAndContinue,
      )
      PrimaryButton(
        text = stringResource(R.string.common_save_record),
        onClick = model::saveAndClose,
        enabled = state.canSave,
      )
    }
  }

  // The dialog shows while the view model sets this flag. Confirming clears the flag before
  // closing, and dismissing only clears it.
  if (state.showDiscardDialog) {
    DiscardConfirmDialog(
      onConfirm = {
        model.dismissDiscardDialog()
        onClose()
      },
      onDismiss = model::dismissDiscardDialog,
    )
  }
}
