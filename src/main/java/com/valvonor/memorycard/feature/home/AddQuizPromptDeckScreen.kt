/*
 * Runs a deck of cards one at a time so the user can write a quiz prompt and attach photos for
 * each card, then shows a summary. State comes from the view model's ui flow: phase, draft, deck,
 * index, savedCount and xpGained. User actions go back to it as model calls. The phase picks one
 * of three bodies: a spinner, the editing content, or the summary. The view model is started once
 * on entry, and moving from editing to the summary plays a completion haptic.
 */
package com.valvonor.memorycard.feature.home

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.data.QuizPromptCard
import com.valvonor.memorycard.core.designsystem.RichText
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.AdvanceDirection
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.Motion
import com.valvonor.memorycard.core.designsystem.MotionToken
import com.valvonor.memorycard.core.designsystem.dismissKeyboardOnTap
import com.valvonor.memorycard.core.designsystem.imeAwareContent
import com.valvonor.memorycard.core.designsystem.rememberReduceMotion
import com.valvonor.memorycard.core.designsystem.components.EditablePhotoRow
import com.valvonor.memorycard.core.designsystem.components.PrimaryButton
import com.valvonor.memorycard.core.designsystem.components.QuizPromptTextField
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import com.valvonor.memorycard.core.designsystem.media.rememberPhotoCapture

/**
 * Owns the view model and turns its ui state into one of three bodies. onFinish is the only way
 * out, used by both Close and the summary's Done button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddQuizPromptDeckScreen(
    onFinish: () -> Unit,
    model: AddQuizPromptViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // updates made in the background show up when the screen returns.
    val ui by model.ui.collectAsStateWithLifecycle()
    val colors = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current

    // Keyed on Unit, so start() runs when this composable enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { model.start() }
    // The completion haptic fires only on the step from editing to the summary.
    var previousPhase by remember { mutableStateOf(ui.phase) }
    // Restarts on each phase change. previousPhase starts as the first phase seen, so a screen
    // that opens straight into SUMMARY plays nothing. LOADING to EDITING plays nothing, EDITING to
    // SUMMARY plays REVIEW_COMPLETE, and LOADING to SUMMARY plays nothing.
    LaunchedEffect(ui.phase) {
        if (previousPhase == QuizPromptPhase.EDITING && ui.phase == QuizPromptPhase.SUMMARY) {
            haptics.play(HapticEvent.REVIEW_COMPLETE)
        }
        // Updated only after the comparison, so the next phase change is checked against this one
        // rather than against itself.
        previousPhase = ui.phase
    }
    // The capture callback drops its first two arguments and passes only the bytes to the view
    // model.
    val photoCapture = rememberPhotoCapture { _, _, bytes -> model.onAddPhoto(bytes) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        stringResource(R.string.quiz_prompt_deck_title),
                        color = colors.ink,
                        fontWeight = FontWeight.Bold,
                    )
                },
                actions = {
                    TextButton(onClick = onFinish) {
                        // Close calls onFinish directly in every phase, without telling the view
                        // model.
                        Text(stringResource(R.string.action_close), color = colors.inkSoft)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.bg),
            )
        },
        containerColor = colors.bg,
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .dismissKeyboardOnTap()
                .imeAwareContent(innerPadding),
            contentAlignment = Alignment.TopStart,
        ) {
            // Exactly one body is drawn for the current phase.
            when (ui.phase) {
                QuizPromptPhase.LOADING -> CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colors.primary,
                )
                // If the phase is EDITING but draft is null, the box stays empty.
                QuizPromptPhase.EDITING -> ui.draft?.let { draft ->
                    QuizPromptCardContent(
                        draft = draft,
                        deck = ui.deck,
                        index = ui.index,
                        onPromptChange = { model.onPromptChange(it) },
                        onAddPhotoClick = { photoCapture.request() },
                        onRemovePhoto = { model.onRemovePhoto(it) },
                        onSkip = { model.onSkip() },
                        onSave = { model.onSave() },
                    )
                }
                // Done on the summary uses the same onFinish as Close.
                QuizPromptPhase.SUMMARY -> QuizPromptSummary(
                    savedCount = ui.savedCount,
                    xpGained = ui.xpGained,
                    onDone = onFinish,
                )
            }
        }
    }
}

/**
 * Stateless: everything comes in as parameters and every change leaves through the callbacks. A
 * weighted, scrollable column sits above a fixed button row, so Skip and Save stay visible while
 * the content scrolls.
 */
@Composable
fun QuizPromptCardContent(
    draft: QuizPromptDraft,
    deck: List<QuizPromptCard>,
    index: Int,
    onPromptChange: (String) -> Unit,
    onAddPhotoClick: () -> Unit,
    onRemovePhoto: (Int) -> Unit,
    onSkip: () -> Unit,
    onSave: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    // When reduce motion is on, the card change below uses only a fade.
    val reduceMotion = rememberReduceMotion()

    Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) gives this column all the height left over after the button row, and only
        // this column scrolls.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Animates on index alone, so typing into the draft never triggers a card transition;
            // only moving to another card does.
            AnimatedContent(
                targetState = index,
                transitionSpec = {
                    if (reduceMotion) {
                        // Reduced-motion path: a plain crossfade with no horizontal movement.
                        fadeIn(Motion.floatSpec(MotionToken.REDUCED)) togetherWith
                            fadeOut(Motion.floatSpec(MotionToken.REDUCED))
                    } else {
                        val move = Motion.offsetSpec(MotionToken.GENTLE)
                        val fade = Motion.floatSpec(MotionToken.GENTLE)
                        // The direction between the old and new index picks the slide. With
                        // FORWARD, the new card enters from the right edge (offset +width) and the
                        // old one leaves to the left (offset -width). BACKWARD mirrors this.
                        when (AdvanceDirection.between(initialState, targetState)) {
                            AdvanceDirection.FORWARD ->
                                (slideInHorizontally(move) { width -> width } + fadeIn(fade)) togetherWith
                                    (slideOutHorizontally(move) { width -> -width } + fadeOut(fade))
                            AdvanceDirection.BACKWARD ->
                                (slideInHorizontally(move) { width -> -width } + fadeIn(fade)) togetherWith
                                    (slideOutHorizontally(move) { width -> width } + fadeOut(fade))
                            // NONE gets a fade with the gentle timing and no slide.
                            AdvanceDirection.NONE -> fadeIn(fade) togetherWith fadeOut(fade)
                        }
                    }
                },
                label = "quiz-prompt-card-advance",
            ) { frozenIndex ->
                val frozenCard = deck.getOrNull(frozenIndex) ?: return@AnimatedContent
                // Built from frozenIndex rather than index, so the outgoing card keeps its own
                // number and text during the transition. An index outside the deck draws nothing.
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The progress count is 1-based: frozenIndex 2 in a five-card deck shows 3 and
                    // 5.
                    Text(
                        stringResource(R.string.quiz_prompt_progress, frozenIndex + 1, deck.size),
                        color = colors.inkSoft,
                        fontSize = 13.sp,
                    )
                    WarmCard {
                        QuizPromptCardPreview(colors = colors, card = frozenCard)
                    }
                }
            }

            // The input card sits outside AnimatedContent, so it changes in place rather than
            // sliding with the card above.
            WarmCard {
                Text(
                    stringResource(R.string.quiz_prompt_input_title),
                    color = colors.inkSoft,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.height(8.dp))
                // The field is controlled: it shows draft.prompt, and the visible text changes
                // only when the view model updates the draft after onPromptChange.
                QuizPromptTextField(
                    value = draft.prompt,
                    onValueChange = onPromptChange,
                    hint = stringResource(R.string.quiz_prompt_input_hint),
                )
                Spacer(Modifier.height(8.dp))
                // The Int the row reports on remove goes unchanged to onRemovePhoto.
                EditablePhotoRow(
                    photos = draft.photos,
                    onAdd = onAddPhotoClick,
                    onRemove = onRemovePhoto,
                )
            }

            // Adds extra space at the end of the scrolling content, so the last card is not flush
            // against the button row.
            Spacer(Modifier.height(8.dp))
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The skip haptic plays before onSkip, so the feedback comes even if skipping changes
            // the phase straight away.
            OutlinedButton(
                onClick = { haptics.play(HapticEvent.DECK_SKIP); onSkip() },
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 48.dp),
            ) {
                SkipButtonLabel()
            }
            val saveLabel = stringResource(R.string.quiz_prompt_save)
            // Save is enabled only while draft.canSave is true, and its confirm haptic is played
            // before onSave.
            PrimaryButton(
                text = saveLabel,
                onClick = { haptics.play(HapticEvent.ACTION_CONFIRMED); onSave() },
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 48.dp),
                enabled = draft.canSave,
            )
        }
    }
}

/** 待补题面的收获卡：标签加正文；没有文字时显示占位。 */
@Composable
private fun QuizPromptCardPreview(colors: ValvonorColors, card: QuizPromptCard) {
    Text(
        stringResource(R.string.quiz_prompt_gain_label),
        color = colors.grass,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
    )
    Spacer(Modifier.height(6.dp))
    // isBlank treats whitespace-only text as empty, so a gainText of three spaces shows the
    // placeholder.
    if (card.gainText.isBlank()) {
        Text(stringResource(R.string.quiz_prompt_gain_placeholder), color = colors.inkSoft, fontSize = 16.sp)
    } else {
        // The isMarkdown flag tells RichText how to render gainText.
        RichText(card.gainText, card.isMarkdown, color = colors.ink)
    }
}

@Composable
private fun SkipButtonLabel() {
    Text(stringResource(R.string.quiz_prompt_skip))
}

/**
 * Two variants depend on savedCount > 0, and the XP line appears only when xpGained > 0. With
 * savedCount 0 and xpGained 0, it shows the "none" title and body and no XP line. With 3 and 30,
 * it shows the saved title, a body formatted with 3, and an XP line formatted with 30.
 */
@Composable
private fun QuizPromptSummary(savedCount: Int, xpGained: Int, onDone: () -> Unit) {
    val colors = ValvonorTheme.colors
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text("🎯", fontSize = 40.sp)
        Spacer(Modifier.height(12.dp))
        // The polite live region lets screen readers announce the title when the summary appears,
        // without cutting off speech already in progress.
        Text(
            stringResource(
                if (savedCount > 0) R.string.quiz_prompt_summary_saved_title
                else R.string.quiz_prompt_summary_none_title,
            ),
            color = colors.ink,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
        )
        Spacer(Modifier.height(8.dp))
        Text(
            if (savedCount > 0) {
                // The count is passed as a format argument to the saved-body string.
                stringResource(R.string.quiz_prompt_summary_saved_body, savedCount)
            } else {
                stringResource(R.string.quiz_prompt_summary_none_body)
            },
            color = colors.inkSoft,
            fontSize = 14.sp,
        )
        // Zero or negative XP hides the line and its spacer together, so no empty gap is left.
        if (xpGained > 0) {
            Spacer(Modifier.height(4.dp))
            Text(
                stringResource(R.string.quiz_prompt_summary_xp, xpGained),
                color = colors.primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        Spacer(Modifier.height(28.dp))
        // Done leaves the screen through the same onFinish as Close.
        PrimaryButton(stringResource(R.string.quiz_prompt_done), onDone)
    }
}
