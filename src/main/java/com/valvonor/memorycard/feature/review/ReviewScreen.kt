package com.valvonor.memorycard.feature.review

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Undo
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.algorithm.SelfStudyRound
import com.valvonor.memorycard.core.designsystem.AppHaptics
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.ReviewAnswerButton
import com.valvonor.memorycard.core.designsystem.ReviewCardSurfaceDefaults
import com.valvonor.memorycard.core.designsystem.ReviewFaceContent
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.rememberReduceMotion
import com.valvonor.memorycard.core.model.FaceLabel
import com.valvonor.memorycard.core.model.ReviewCard
import com.valvonor.memorycard.core.model.faceLabel

/**
 * 复习页：抽卡复习 → 汇总（再来一轮 / 把忘了的再练一遍）→ 练习回合 → 练习汇总。
 *
 * Every lambda in this file reads a local value: the shared, capture-free ones live in
 * [`ComposableSingletons$ReviewScreenKt`].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReviewScreen(
    onBack: () -> Unit,
    viewModel: ReviewViewModel = hiltViewModel(),
) {
    val state by viewModel.ui.collectAsStateWithLifecycle()
    val colors = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    val reduceMotion = rememberReduceMotion()

    // Keyed on Unit, so the deck is loaded once each time the screen enters composition.
    LaunchedEffect(Unit) { viewModel.start() }
    // 从复习进入汇总时播放一次完成触觉（练习回合退回汇总时不播）
    var previousPhase by remember { mutableStateOf(state.phase) }
    LaunchedEffect(state.phase) {
        if (previousPhase == ReviewPhase.REVIEWING && state.phase == ReviewPhase.SUMMARY) {
            haptics.play(HapticEvent.REVIEW_COMPLETE)
        }
        previousPhase = state.phase
    }
    // Back leaves a practice round for the summary; elsewhere it leaves the screen.
    BackHandler {
        if (state.phase == ReviewPhase.PRACTICE || state.phase == ReviewPhase.PRACTICE_SUMMARY) viewModel.onExitPractice()
        else onBack()
    }

    Scaffold(containerColor = colors.bg) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            when (state.phase) {
                ReviewPhase.LOADING -> CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colors.primary,
                )

                ReviewPhase.REVIEWING -> ReviewingContent(
                    state = state,
                    colors = colors,
                    haptics = haptics,
                    reduceMotion = reduceMotion,
                    onFlip = viewModel::onFlip,
                    onGrade = viewModel::onGrade,
                    onUndo = viewModel::onUndo,
                    onDelete = viewModel::onDelete,
                    onOpenQuizPromptSheet = viewModel::onOpenQuizPromptSheet,
                    onClose = onBack,
                )

                ReviewPhase.SUMMARY -> SummaryContent(
                    state = state,
                    colors = colors,
                    onAnotherRound = viewModel::onAnotherRound,
                    onStartPractice = ReviewScreenStartPractice(viewModel),
                    onFinish = onBack,
                )

                // The practice round shows its own cards through the same cell as the review.
                ReviewPhase.PRACTICE -> ReviewingContent(
                    state = state.copy(
                        deck = state.practiceRound,
                        index = state.practiceIndex,
                        lastUndo = null,
                    ),
                    colors = colors,
                    haptics = haptics,
                    reduceMotion = reduceMotion,
                    onFlip = viewModel::onPracticeFlip,
                    onGrade = viewModel::onPracticeGrade,
                    onUndo = viewModel::onPracticeUndo,
                    onDelete = null,
                    onOpenQuizPromptSheet = null,
                    onClose = viewModel::onExitPractice,
                    canUndo = state.practiceCanUndo,
                    progressLabel = state.practiceProgressLabel,
                )

                ReviewPhase.PRACTICE_SUMMARY -> PracticeSummaryContent(
                    state = state,
                    colors = colors,
                    onRetryForgot = viewModel::onPracticeRetryForgot,
                    onNextRound = viewModel::onPracticeNextRound,
                    onExit = viewModel::onExitPractice,
                )
            }
        }
    }

    if (state.quizPromptSheetOpen) {
        ModalBottomSheet(
            onDismissRequest = viewModel::onDismissQuizPromptSheet,
            containerColor = colors.card,
        ) {
            Column(Modifier.padding(horizontal = ValvonorSpacing.l, vertical = ValvonorSpacing.m)) {
                QuizPromptSheetContent(
                    colors = colors,
                    draft = state.quizPromptDraft,
                    onDraftChange = viewModel::onQuizPromptDraftChange,
                    onDismiss = viewModel::onDismissQuizPromptSheet,
                    haptics = haptics,
                    onSave = viewModel::onSaveQuizPrompt,
                )
            }
        }
    }
}

/**
 * Top bar (undo, progress, close), the card carousel and the two grade buttons. A null
 * [onDelete] / [onOpenQuizPromptSheet] hides that action (practice rounds).
 */
@Composable
private fun ReviewingContent(
    state: ReviewUiState,
    colors: ValvonorColors,
    haptics: AppHaptics,
    reduceMotion: Boolean,
    onFlip: () -> Unit,
    onGrade: (Boolean) -> Unit,
    onUndo: () -> Unit,
    onDelete: (() -> Unit)?,
    onOpenQuizPromptSheet: (() -> Unit)?,
    onClose: () -> Unit,
    canUndo: Boolean = state.canUndo,
    progressLabel: String = state.progressLabel,
) {
    // Each index keeps the face it was last shown with, so a card sliding out keeps its face.
    val lastFlippedByIndex = remember(state.deck) { mutableStateMapOf<Int, Boolean>() }
    SideEffect { lastFlippedByIndex[state.index] = state.isFlipped }
    val cell = ReviewingContentCell(state, lastFlippedByIndex, colors, haptics, onFlip, reduceMotion)

    Column(modifier = Modifier.fillMaxSize().padding(vertical = ValvonorSpacing.l)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = ValvonorSpacing.l),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(
                onClick = {
                    haptics.play(HapticEvent.UNDO)
                    onUndo()
                },
                enabled = canUndo,
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.Undo,
                    contentDescription = stringResource(R.string.review_undo),
                    tint = if (canUndo) colors.inkSoft else colors.inkSoft.copy(alpha = 0.38f),
                )
            }
            Text(text = progressLabel, color = colors.inkSoft, style = MaterialTheme.typography.bodyMedium)
            IconButton(onClick = onClose) {
                Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = stringResource(R.string.review_exit),
                    tint = colors.inkSoft,
                )
            }
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(
                    horizontal = ValvonorSpacing.l - ReviewCardSurfaceDefaults.shadowMargin,
                    vertical = ValvonorSpacing.xl - ReviewCardSurfaceDefaults.shadowMargin,
                ),
            contentAlignment = Alignment.Center,
        ) {
            AnimatedContent(targetState = state.index, label = "review-card") { targetIndex ->
                cell(this, targetIndex)
            }
        }

        if (onDelete != null || onOpenQuizPromptSheet != null) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = ValvonorSpacing.l),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only plain gains without a back can take a quiz prompt.
                if (onOpenQuizPromptSheet != null && state.canAddQuizPrompt) {
                    TextButton(onClick = onOpenQuizPromptSheet) {
                        Text(stringResource(R.string.review_quiz_prompt_entry), color = colors.primary)
                    }
                } else {
                    Spacer(Modifier)
                }
                if (onDelete != null) {
                    IconButton(
                        onClick = {
                            haptics.play(HapticEvent.ACTION_DESTRUCTIVE)
                            onDelete()
                        },
                    ) {
                        Icon(
                            imageVector = Icons.Rounded.Delete,
                            contentDescription = stringResource(R.string.common_delete),
                            tint = colors.inkSoft,
                        )
                    }
                }
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = ValvonorSpacing.l),
            horizontalArrangement = Arrangement.spacedBy(ValvonorSpacing.m),
            verticalAlignment = Alignment.Top,
        ) {
            ReviewAnswerButton(
                label = stringResource(R.string.review_grade_forgot),
                icon = Icons.Rounded.Close,
                color = colors.berry,
                modifier = Modifier.weight(1f),
                onClick = {
                    haptics.play(HapticEvent.GRADE_FORGOT)
                    onGrade(false)
                },
            )
            ReviewAnswerButton(
                label = stringResource(R.string.review_grade_remembered),
                icon = Icons.Rounded.Check,
                color = colors.grass,
                modifier = Modifier.weight(1f),
                onClick = {
                    haptics.play(HapticEvent.GRADE_REMEMBERED)
                    onGrade(true)
                },
            )
        }
    }
}

/** 复习卡面：按 faceLabel 显示正面或背面的标签、正文、提示与图片。 */
@Composable
internal fun CardFace(card: ReviewCard, backSide: Boolean, colors: ValvonorColors) {
    val label = when (card.faceLabel(backSide)) {
        FaceLabel.GAIN -> markedFace(R.string.review_face_mark_gain, R.string.review_face_gain) to colors.grass
        // ANSWER reuses the gain mark. Only the face name differs from GAIN.
        FaceLabel.ANSWER -> markedFace(R.string.review_face_mark_gain, R.string.review_face_answer) to colors.grass
        FaceLabel.QUESTION -> markedFace(R.string.review_face_mark_question, R.string.review_face_question) to
            colors.primary
        FaceLabel.SIDE_A -> stringResource(R.string.review_face_side_a) to colors.inkSoft
        FaceLabel.SIDE_B -> stringResource(R.string.review_face_side_b) to colors.inkSoft
    }
    ReviewFaceContent(
        badgeText = label.first,
        color = label.second,
        bodyText = (if (backSide) card.backText else null) ?: card.frontText,
        hintText = card.flipHint(backSide),
        photos = if (backSide) card.backPhotos else card.frontPhotos,
        bodyRich = card.isMarkdown,
    )
}

/** 标记与面名之间以空格连接。 */
@Composable
private fun markedFace(mark: Int, face: Int): String = stringResource(mark) + " " + stringResource(face)

/** 复习卡的「点我翻面」提示文案。 */
@Composable
private fun ReviewCard.flipHint(backSide: Boolean): String = when {
    // A card with no back text always gets the ask hint, whatever its face label.
    backText == null -> stringResource(R.string.review_flip_hint_ask)
    faceLabel(backSide).isSide -> stringResource(
        if (backSide) R.string.review_flip_hint_back_to_side else R.string.review_flip_hint_other_side,
    )
    backSide -> stringResource(R.string.review_flip_hint_back_to_question)
    isPlainGain -> stringResource(R.string.review_flip_hint_reveal_gain)
    else -> stringResource(R.string.review_flip_hint_reveal_answer)
}

@Composable
private fun SummaryContent(
    state: ReviewUiState,
    colors: ValvonorColors,
    onAnotherRound: () -> Unit,
    onStartPractice: () -> Unit,
    onFinish: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(ValvonorSpacing.l),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.review_summary_all_done),
            color = colors.ink,
            style = MaterialTheme.typography.headlineSmall,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(ValvonorSpacing.m))
        // The conquered suffix is appended only when a card crossed mastery in this session.
        Text(
            text = stringResource(R.string.review_summary_reviewed_count, state.reviewedCount) +
                (if (state.conqueredCount > 0) stringResource(R.string.review_summary_conquered_suffix, state.conqueredCount) else ""),
            color = colors.inkSoft,
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
        )
        if (state.sessionXp > 0) {
            Text(
                text = stringResource(R.string.review_summary_session_xp, state.sessionXp),
                color = colors.primary,
                style = MaterialTheme.typography.titleMedium,
            )
        }
        Spacer(Modifier.height(ValvonorSpacing.xl))

        if (state.hasMore) {
            Text(
                text = stringResource(R.string.review_summary_more_batches, state.deck.size - state.batchLimit),
                color = colors.inkSoft,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(ValvonorSpacing.s))
            Button(
                onClick = onAnotherRound,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = colors.primary, contentColor = colors.onPrimary),
            ) {
                Text(stringResource(R.string.review_another_round), color = colors.onPrimary)
            }
            Spacer(Modifier.height(ValvonorSpacing.m))
        }
        // Practice is offered only when this session left forgotten cards.
        if (state.forgotten.isNotEmpty()) {
            OutlinedButton(onClick = onStartPractice, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.review_practice_entry), color = colors.primary)
            }
            Spacer(Modifier.height(ValvonorSpacing.m))
        }
        OutlinedButton(onClick = onFinish, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.review_finish), color = colors.ink)
        }
    }
}

@Composable
private fun PracticeSummaryContent(
    state: ReviewUiState,
    colors: ValvonorColors,
    onRetryForgot: () -> Unit,
    onNextRound: () -> Unit,
    onExit: () -> Unit,
) {
    val allClear = state.practiceForgotCount == 0
    Column(
        modifier = Modifier.fillMaxSize().padding(ValvonorSpacing.l),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = if (allClear) {
                stringResource(R.string.review_practice_summary_all_clear)
            } else {
                stringResource(
                    R.string.review_practice_summary_with_counts,
                    state.practiceRound.size,
                    state.practiceKnewCount,
                    state.practiceForgotCount,
                )
            },
            color = if (allClear) colors.ink else colors.inkSoft,
            style = if (allClear) MaterialTheme.typography.headlineSmall else MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(ValvonorSpacing.xl))
        if (!allClear) {
            Button(
                onClick = onRetryForgot,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = colors.primary, contentColor = colors.onPrimary),
            ) {
                Text(stringResource(R.string.review_practice_retry_forgot, state.practiceForgotCount), color = colors.onPrimary)
            }
            Spacer(Modifier.height(ValvonorSpacing.m))
        }
        // The next round deals at most one round size from the cards not yet practised.
        if (state.practiceRestCount > 0) {
            Button(
                onClick = onNextRound,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = colors.primary, contentColor = colors.onPrimary),
            ) {
                Text(
                    stringResource(R.string.review_practice_next_round, state.practiceRestCount.coerceAtMost(SelfStudyRound.SIZE)),
                    color = colors.onPrimary,
                )
            }
            Spacer(Modifier.height(ValvonorSpacing.m))
        }
        OutlinedButton(onClick = onExit, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.review_practice_exit), color = colors.ink)
        }
    }
}
