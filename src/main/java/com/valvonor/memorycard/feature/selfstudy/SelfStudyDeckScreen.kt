/*
 * Runs a deck self-study session in Compose. SelfStudyDeckScreen collects the view model's ui
 * state and switches on its phase: a loading spinner, the reviewing layout, a round summary, or a
 * one-shot callback when the handoff is missing. ReviewingContent shows a top bar with undo,
 * progress and close, then a FlipCard whose two faces are drawn by DeckCardFace, then the forgot
 * and remembered buttons. SummaryContent reports the round's counts and offers three choices:
 * retry the forgotten cards, start another round, or finish. Every user action reaches the view
 * model through a SelfStudyDeck*Action wrapper, and every visible change comes back through the ui
 * flow.
 */
package com.valvonor.memorycard.feature.selfstudy

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.algorithm.SelfStudyRound
import com.valvonor.memorycard.core.designsystem.FlipCard
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorRadius
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.ReviewAnswerButton
import com.valvonor.memorycard.core.designsystem.ReviewCardSurfaceDefaults
import com.valvonor.memorycard.core.designsystem.ReviewFaceContent
import com.valvonor.memorycard.core.designsystem.rememberReduceMotion
import com.valvonor.memorycard.core.designsystem.reviewCardShadow
import com.valvonor.memorycard.core.designsystem.reviewCardSizing
import com.valvonor.memorycard.core.model.FaceLabel
import com.valvonor.memorycard.core.model.ReviewCard
import com.valvonor.memorycard.core.model.faceLabel

@Composable
fun SelfStudyDeckScreen(
    onFinish: () -> Unit,
    onHandoffMissing: () -> Unit = onFinish,
    viewModel: SelfStudyDeckViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so the screen picks up the latest state when it becomes
    // visible again and does not recompose while it is in the background.
    val ui by viewModel.ui.collectAsStateWithLifecycle()
    val colors = ValvonorTheme.colors

    // Because the key is Unit, start runs when this composable enters composition and not on later
    // recompositions; if the screen leaves composition and returns, start is called again on the
    // same view model.
    LaunchedEffect(Unit) { viewModel.start() }

    // System back is caught in every phase and routed to onFinish, the same exit used by the close
    // icon and the summary's finish button.
    BackHandler { onFinish() }

    Scaffold(containerColor = colors.bg) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            when (ui.phase) {
                SelfStudyDeckPhase.LOADING -> CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colors.primary,
                )

                // If current is null during REVIEWING, this branch draws nothing and the box stays
                // empty.
                SelfStudyDeckPhase.REVIEWING ->
                    if (ui.current != null) {
                        // onClose is onFinish, so closing in the middle of a round leaves the same
                        // way as finishing from the summary.
                        ReviewingContent(
                            state = ui,
                            onFlip = SelfStudyDeckFlipAction(viewModel),
                            onGrade = SelfStudyDeckGradeAction(viewModel),
                            onUndo = SelfStudyDeckUndoAction(viewModel),
                            onClose = onFinish,
                        )
                    }

                SelfStudyDeckPhase.SUMMARY -> SummaryContent(
                    state = ui,
                    onRetryForgot = SelfStudyDeckRetryForgotAction(viewModel),
                    onNextRound = SelfStudyDeckNextRoundAction(viewModel),
                    onFinish = onFinish,
                )

                // Nothing is drawn in this phase; the effect calls onHandoffMissing once while the
                // phase stays HANDOFF_MISSING. By default that callback is onFinish.
                SelfStudyDeckPhase.HANDOFF_MISSING -> LaunchedEffect(Unit) {
                    onHandoffMissing()
                }
            }
        }
    }
}

@Composable
private fun ReviewingContent(
    state: SelfStudyDeckUiState,
    onFlip: () -> Unit,
    onGrade: (Boolean) -> Unit,
    onUndo: () -> Unit,
    onClose: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    val reduceMotion = rememberReduceMotion()
    // This repeats the caller's null check to get a non-null local card; if the card is null,
    // nothing is drawn.
    val card = state.current ?: return

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = ValvonorSpacing.l),
    ) {
        // 顶部栏：撤销（左）+ 进度（中）+ 关闭（右）
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ValvonorSpacing.l),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The haptic plays before onUndo. Neither runs while canUndo is false, because the
            // button is then disabled.
            IconButton(
                onClick = {
                    haptics.play(HapticEvent.UNDO)
                    onUndo()
                },
                enabled = state.canUndo,
            ) {
                // Passing an explicit tint replaces the IconButton's disabled content color, so
                // the disabled look is applied here by hand with 0.38 alpha.
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.Undo,
                    contentDescription = stringResource(R.string.self_study_undo),
                    tint = if (state.canUndo) colors.inkSoft else colors.inkSoft.copy(alpha = 0.38f),
                )
            }

            Text(
                text = state.progressLabel,
                color = colors.inkSoft,
                style = MaterialTheme.typography.bodyMedium,
            )

            IconButton(onClick = onClose) {
                Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = stringResource(R.string.self_study_close),
                    tint = colors.inkSoft,
                )
            }
        }

        // 翻转卡片（点击整张卡可翻面）。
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
            // The outer Box's padding is reduced by shadowMargin, and that margin is added back
            // here, so the card's visible edge still lands at the l and xl spacing while the
            // shadow gets room to draw. clip comes after the shadow modifier, so only later
            // modifiers are clipped to warmCard: the click ripple and the faces.
            FlipCard(
                flipped = state.isFlipped,
                modifier = Modifier
                    .padding(ReviewCardSurfaceDefaults.shadowMargin)
                    .reviewCardSizing()
                    .reviewCardShadow(colors.isDark)
                    .clip(ValvonorRadius.warmCard)
                    .clickable {
                        // 只有带背面文字的卡才播放翻面触感。
                        if (card.backText != null) haptics.play(HapticEvent.CARD_FLIP)
                        // onFlip is called for every card, including one with no backText; only
                        // the haptic is skipped for such a card.
                        onFlip()
                    },
                reducedMotion = reduceMotion,
                surface = { faceModifier, content -> Box(faceModifier) { content() } },
                front = { DeckCardFace(card, showBack = false, colors = colors) },
                back = { DeckCardFace(card, showBack = true, colors = colors) },
            )
        }

        // 没记住 / 记住了
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ValvonorSpacing.l),
            horizontalArrangement = Arrangement.spacedBy(ValvonorSpacing.m),
            verticalAlignment = Alignment.Top,
        ) {
            // Forgot grades as false and remembered grades as true. Each button plays its own
            // haptic first.
            ReviewAnswerButton(
                label = stringResource(R.string.self_study_grade_forgot),
                icon = Icons.Rounded.Close,
                color = colors.berry,
                modifier = Modifier.weight(1f),
                onClick = {
                    haptics.play(HapticEvent.GRADE_FORGOT)
                    onGrade(false)
                },
            )
            ReviewAnswerButton(
                label = stringResource(R.string.self_study_grade_remembered),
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

/** 卡组自学的卡面：按 faceLabel 显示正面或背面的标签、正文、提示与图片。 */
@Composable
private fun DeckCardFace(
    card: ReviewCard,
    showBack: Boolean,
    colors: ValvonorColors,
) {
    // The result pairs a badge string with its color. GAIN and ANSWER both use the gain mark and
    // grass, but they use different face names. QUESTION uses the question mark and primary. The
    // two side labels use a plain name without a mark, in inkSoft.
    val label = when (card.faceLabel(showBack)) {
        FaceLabel.GAIN -> markedFace(R.string.self_study_face_mark_gain, R.string.self_study_face_gain) to
            colors.grass
        FaceLabel.ANSWER -> markedFace(R.string.self_study_face_mark_gain, R.string.self_study_face_answer) to
            colors.grass
        FaceLabel.QUESTION -> markedFace(R.string.self_study_face_mark_question, R.string.self_study_face_question) to
            colors.primary
        FaceLabel.SIDE_A -> stringResource(R.string.self_study_face_side_a) to colors.inkSoft
        FaceLabel.SIDE_B -> stringResource(R.string.self_study_face_side_b) to colors.inkSoft
    }
    // On the back, the body falls back to frontText when backText is null, so a card without back
    // text shows its front text on both faces. Photos are never mixed: each face shows only its
    // own list.
    ReviewFaceContent(
        badgeText = label.first,
        color = label.second,
        bodyText = (if (showBack) card.backText else null) ?: card.frontText,
        hintText = card.deckFlipHint(showBack),
        photos = if (showBack) card.backPhotos else card.frontPhotos,
        bodyRich = card.isMarkdown,
    )
}

/** 标记与面名之间以空格连接。 */
@Composable
private fun markedFace(mark: Int, face: Int): String =
    stringResource(mark) + " " + stringResource(face)

/** 卡组自学卡的「点我翻面」提示文案。 */
@Composable
private fun ReviewCard.deckFlipHint(showBack: Boolean): String = when {
    // This branch is checked first, so a card without back text always gets this hint, whichever
    // face is shown.
    backText == null -> stringResource(R.string.self_study_flip_hint_ask)
    // Reached only when backText is non-null. On the back face, the hint is chosen by
    // faceLabel(true), the back's own label, to name side A or side B; on the front face, it
    // always points to the other side.
    faceLabel(showBack).isSide -> if (showBack) {
        if (faceLabel(true) == FaceLabel.SIDE_A) stringResource(R.string.self_study_flip_hint_side_a)
        else stringResource(R.string.self_study_flip_hint_side_b)
    } else {
        stringResource(R.string.self_study_flip_hint_other_side)
    }
    // For cards that are not side cards, the back face's hint leads back to the question, while
    // the front face's hint depends on isPlainGain.
    showBack -> stringResource(R.string.self_study_flip_hint_back_to_question)
    isPlainGain -> stringResource(R.string.self_study_flip_hint_reveal_gain)
    else -> stringResource(R.string.self_study_flip_hint_reveal_answer)
}

@Composable
private fun SummaryContent(
    state: SelfStudyDeckUiState,
    onRetryForgot: () -> Unit,
    onNextRound: () -> Unit,
    onFinish: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    // allClear drives the emoji, the headline text, its color and its style. It also hides the
    // retry button.
    val allClear = state.forgotCount == 0

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(ValvonorSpacing.l),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = if (allClear) "🎉" else "🔁",
            style = MaterialTheme.typography.headlineLarge,
        )
        Spacer(Modifier.height(ValvonorSpacing.l))
        Text(
            text = if (allClear) {
                stringResource(R.string.self_study_summary_all_clear)
            } else {
                // The format arguments are round size, known count and forgotten count, in that
                // order; for example, a round of 10 cards with 7 known and 3 forgotten passes 10,
                // 7 and 3.
                stringResource(
                    R.string.self_study_summary_with_counts,
                    state.round.size,
                    state.knewCount,
                    state.forgotCount,
                )
            },
            color = if (allClear) colors.ink else colors.inkSoft,
            style = if (allClear) {
                MaterialTheme.typography.headlineSmall
            } else {
                MaterialTheme.typography.bodyLarge
            },
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(ValvonorSpacing.xl))

        if (state.forgotCount > 0) {
            Button(
                onClick = onRetryForgot,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colors.primary,
                    contentColor = colors.onPrimary,
                ),
            ) {
                // The button label carries the number of forgotten cards that the retry will
                // cover.
                Text(stringResource(R.string.self_study_retry_forgot, state.forgotCount))
            }
            Spacer(Modifier.height(ValvonorSpacing.m))
        }

        // For a restCount between 1 and SIZE, the label shows restCount; above SIZE, the label
        // shows SIZE. When restCount is 0, the label also shows SIZE, but the button below is
        // disabled.
        val nextRoundTarget = if (state.restCount == 0) SelfStudyRound.SIZE else state.restCount.coerceAtMost(SelfStudyRound.SIZE)
        Button(
            onClick = onNextRound,
            modifier = Modifier.fillMaxWidth(),
            enabled = state.restCount > 0,
            colors = ButtonDefaults.buttonColors(
                containerColor = colors.primary,
                contentColor = colors.onPrimary,
            ),
        ) {
            Text(stringResource(R.string.self_study_next_round, nextRoundTarget))
        }
        Spacer(Modifier.height(ValvonorSpacing.m))

        // Finish calls the same onFinish as back and close, so all three ways of leaving behave
        // the same.
        OutlinedButton(
            onClick = onFinish,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.self_study_finish))
        }
    }
}
