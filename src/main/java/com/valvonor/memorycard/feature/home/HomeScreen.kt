/*
 * Builds the Home screen from a Scaffold whose body is handed to HomeScreenBodyContent, with the
 * delete confirmation, beta lapse dialog, daily celebration and date sheet layered over it. Data
 * flows in from HomeViewModel's ui and avatar flows, and user intent flows out through navigation
 * callbacks or view-model calls. Local flags in HomeScreen open the overlays, and the body reaches
 * them only through the lambdas it is given. Each section composable is a LazyItemScope extension
 * that wraps one card in the shared item animation. A resolution passed back from another screen
 * is applied once, consumed, and then shown as a snackbar that clears the view-model toast when it
 * ends.
 */
package com.valvonor.memorycard.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.EditNote
import androidx.compose.material.icons.outlined.Lightbulb
import androidx.compose.material.icons.outlined.NotificationsActive
import androidx.compose.material.icons.outlined.QuestionMark
import androidx.compose.material.icons.outlined.Style
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.algorithm.EntitlementNoticeSource
import com.valvonor.memorycard.core.algorithm.EntitlementNoticeState
import com.valvonor.memorycard.core.algorithm.HeroContent
import com.valvonor.memorycard.core.algorithm.ReviewBatch
import com.valvonor.memorycard.core.data.QuestionSummary
import com.valvonor.memorycard.core.data.TodaySessionRow
import com.valvonor.memorycard.core.data.TopBarAvatar
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.Motion
import com.valvonor.memorycard.core.designsystem.MotionToken
import com.valvonor.memorycard.core.designsystem.SubjectPalette
import com.valvonor.memorycard.core.designsystem.WarmHome
import com.valvonor.memorycard.core.designsystem.WarmNoteTag
import com.valvonor.memorycard.core.designsystem.components.EntitlementLapseDialog
import com.valvonor.memorycard.core.designsystem.components.ExpiryNoticeCard
import com.valvonor.memorycard.core.designsystem.components.TopBarAvatarButton
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import com.valvonor.memorycard.core.designsystem.rememberReduceMotion
import com.valvonor.memorycard.core.model.SessionStatus
import java.time.LocalDate

/**
 * Entry composable for Home: the on* callbacks leave the screen, pendingResolveXp and
 * pendingResolveBadge carry a resolution result handed in from outside, and onConsumeResolve lets
 * the caller clear that result after it is applied; viewModel defaults to the Hilt-provided
 * HomeViewModel.
 */
@Composable
fun HomeScreen(
    onOpenReview: () -> Unit,
    onOpenLeech: () -> Unit,
    onOpenQuizPrompt: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenExams: () -> Unit,
    onOpenSelfStudy: () -> Unit,
    onResolve: (String) -> Unit,
    onContinueHomework: (String) -> Unit,
    onOpenDetail: (String) -> Unit,
    onPickDate: (LocalDate) -> Unit,
    pendingResolveXp: Int?,
    pendingResolveBadge: String?,
    onConsumeResolve: () -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    // Both flows are collected with lifecycle awareness, so collection pauses while the screen is
    // below STARTED; every section reads the same ui snapshot for a given frame.
    val ui by viewModel.ui.collectAsStateWithLifecycle()
    val avatar by viewModel.avatar.collectAsStateWithLifecycle()
    val c = ValvonorTheme.colors
    val context = LocalContext.current
    val haptics = LocalAppHaptics.current
    // Read once here and passed down, so every section's item animation agrees on whether motion
    // is reduced.
    val reduce = rememberReduceMotion()
    // The list state is created here rather than in the body, so the scroll position is kept
    // across body recompositions.
    val listState = rememberLazyListState()
    val snackbarHostState = remember { SnackbarHostState() }
    // pendingDelete and showBetaDialog use plain remember, so an open delete or lapse dialog is
    // dropped on a configuration change, while showDatePicker uses rememberSaveable and the date
    // sheet reopens afterwards.
    var pendingDelete by remember { mutableStateOf<QuestionSummary?>(null) }
    var showBetaDialog by remember { mutableStateOf(false) }
    var showDatePicker by rememberSaveable { mutableStateOf(false) }

    // On every resume: offer the daily celebration, sweep exam dues and release new cards.
    LifecycleResumeEffect(Unit) {
        viewModel.maybeCelebrate()
        viewModel.sweepExamDuesOnResume()
        viewModel.releaseNewCardsOnResume()
        // LifecycleResumeEffect requires its block to end with onPauseOrDispose; nothing started
        // on resume needs undoing, so it is empty. The Unit key means recomposition never restarts
        // it, only a new resume does.
        onPauseOrDispose { }
    }

    // Runs whenever pendingResolveXp changes, and null means nothing is pending. The effect
    // restarts only on a key change, so the same XP value arriving twice in a row is applied once
    // unless the key passes through another value in between. onConsumeResolve runs after the view
    // model records the XP and badge.
    LaunchedEffect(pendingResolveXp) {
        if (pendingResolveXp != null) {
            viewModel.onQuestionResolved(pendingResolveXp, pendingResolveBadge)
            onConsumeResolve()
        }
    }

    // Keyed on the toast itself: showSnackbar suspends until the snackbar is dismissed or times
    // out, and only then is the toast cleared. A newer toast changes the key, which cancels this
    // coroutine mid-show and starts the new message.
    LaunchedEffect(ui.resolveToast) {
        val toast = ui.resolveToast ?: return@LaunchedEffect
        // The message is the formatted base text, plus the formatted badge suffix only when
        // badgeLabel is non-null; orEmpty turns a missing badge into no suffix, so the base shows
        // alone.
        val base = context.getString(R.string.home_resolve_toast_base, toast.xpGained)
        val badge = toast.badgeLabel?.let {
            context.getString(R.string.home_resolve_toast_badge_suffix, it)
        }.orEmpty()
        snackbarHostState.showSnackbar(base + badge)
        viewModel.dismissResolveToast()
    }

    // The Scaffold's inner padding is passed on as padding so the body can keep clear of the
    // Scaffold's reserved areas; the three local lambdas below are how the body opens the date
    // sheet, the lapse dialog and the delete dialog.
    Scaffold(
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        containerColor = c.bg,
    ) { inner ->
        HomeScreenBodyContent(
            padding = inner,
            listState = listState,
            reduceMotion = reduce,
            c = c,
            s = ui,
            onDateChipTap = { showDatePicker = true },
            avatar = avatar,
            onOpenSettings = onOpenSettings,
            vm = viewModel,
            onOpenExams = onOpenExams,
            onOpenSelfStudy = onOpenSelfStudy,
            onOpenLeech = onOpenLeech,
            onOpenQuizPrompt = onOpenQuizPrompt,
            onResolve = onResolve,
            onOpenReview = onOpenReview,
            onContinueHomework = onContinueHomework,
            onOpenDetail = onOpenDetail,
            onOpenBetaDialog = { showBetaDialog = true },
            onRequestDelete = { pendingDelete = it },
        )
    }

    // The dialog exists only while a question is pending. Confirm plays the destructive haptic,
    // deletes by id, then clears the flag. Cancel or an outside tap only clears it, so nothing is
    // deleted.
    pendingDelete?.let { q ->
        AlertDialog(
            onDismissRequest = { pendingDelete = null },
            confirmButton = {
                TextButton(onClick = {
                    haptics.play(HapticEvent.ACTION_DESTRUCTIVE)
                    viewModel.deleteQuestion(q.id)
                    pendingDelete = null
                }) {
                    Text(stringResource(R.string.home_delete_confirm), color = c.primary)
                }
            },
            dismissButton = {
                TextButton(onClick = { pendingDelete = null }) {
                    Text(stringResource(R.string.home_delete_cancel))
                }
            },
            title = { Text(stringResource(R.string.home_delete_title)) },
            text = { Text(stringResource(R.string.home_delete_body)) },
        )
    }

    if (showBetaDialog) {
        // Shown with the BETA source; its dismiss callback only resets the flag.
        EntitlementLapseDialog(EntitlementNoticeSource.BETA) { showBetaDialog = false }
    }

    // The daily celebration overlays Home while one is pending.
    ui.celebration?.let { event ->
        CheckInCelebration(
            snapshot = event,
            onClose = viewModel::dismissCelebration,
        )
    }

    // LocalDate.now() is read on each recomposition of the sheet, so today follows the device
    // clock and zone. Picking a day closes the sheet before navigating, and dismissing only closes
    // it.
    if (showDatePicker) {
        DateNavigatorSheet(
            countByDay = ui.countByDay,
            today = LocalDate.now(),
            onSelectDay = { date ->
                showDatePicker = false
                onPickDate(date)
            },
            onDismiss = { showDatePicker = false },
        )
    }
}

/**
 * Shared animateItem modifier: fade in and out use the STANDARD token and placement uses GENTLE,
 * with reduce passed so Motion can pick reduced specs. animateItem exists only on LazyItemScope,
 * which is why every Home section is declared as a LazyItemScope extension.
 */
private fun LazyItemScope.homeItemAnimation(reduce: Boolean): Modifier =
    Modifier.animateItem(
        fadeInSpec = Motion.floatSpec(MotionToken.STANDARD, reduce),
        placementSpec = Motion.offsetSpec(MotionToken.GENTLE, reduce),
        fadeOutSpec = Motion.floatSpec(MotionToken.STANDARD, reduce),
    )

/** Title row (today + date chip + avatar) and the greeting. The date chip opens the date sheet. */
@Composable
internal fun LazyItemScope.HomeHeader(
    s: HomeUiState,
    reduceMotion: Boolean,
    c: ValvonorColors,
    onDateChipTap: () -> Unit,
    avatar: TopBarAvatar,
    onOpenSettings: () -> Unit,
) {
    // The animation modifier sits on the outer Column, so the title row and greeting move as one
    // list item.
    Column(homeItemAnimation(reduceMotion), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.home_title_today),
                color = c.ink,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.width(10.dp))
            // Modifier order matters: clip comes before background and clickable, so the fill and
            // ripple follow the pill shape, and padding comes last, so the padded area is
            // tappable. A 99.dp radius exceeds half the chip height, which fully rounds the ends.
            Text(
                s.shortDateLabel,
                modifier = Modifier
                    .clip(RoundedCornerShape(99.dp))
                    .background(c.surfaceIcon)
                    .clickable(onClick = onDateChipTap)
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                color = c.inkSoft,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The weighted spacer takes the leftover width and pushes the avatar button to the
            // row's end.
            Spacer(Modifier.weight(1f))
            TopBarAvatarButton(
                fallbackInitial = avatar.fallbackInitial,
                avatarKey = avatar.avatarKey,
                imageData = avatar.imageData,
                onClick = onOpenSettings,
            )
        }
        Text(stringResource(R.string.home_greeting), color = c.inkSoft, fontSize = 14.sp)
    }
}

/** Hero card: closing hides the exam countdown for today, the CTA opens the exams. */
@Composable
internal fun LazyItemScope.HomeHero(reduceMotion: Boolean, hero: HeroContent, vm: HomeViewModel, onOpenExams: () -> Unit) {
    Box(homeItemAnimation(reduceMotion)) {
        // The bound references pass view-model actions straight through, so the card needs no
        // knowledge of the view model.
        HomeHeroCard(content = hero, onDismiss = vm::dismissExamCountdownToday, onCta = onOpenExams)
    }
}

/** A locked tap opens the lapse dialog instead of the picker. */
@Composable
internal fun LazyItemScope.HomeSelfStudy(
    reduceMotion: Boolean,
    s: HomeUiState,
    c: ValvonorColors,
    onOpenSelfStudy: () -> Unit,
    onOpenBetaDialog: () -> Unit,
) {
    Box(homeItemAnimation(reduceMotion)) {
        // selfStudyLocked is read twice, once for the lock pill and once when the tap is routed.
        // Both reads come from the same state passed in, so the pill and the routing agree.
        SelfStudyEntryCard(c, s.selfStudyLocked) {
            if (s.selfStudyLocked) onOpenBetaDialog() else onOpenSelfStudy()
        }
    }
}

/** Entitlement expiry notice; closing hides it for today. */
@Composable
internal fun LazyItemScope.HomeExpiry(reduceMotion: Boolean, notice: EntitlementNoticeState, vm: HomeViewModel) {
    // Unlike the other sections, this card takes the animation modifier directly instead of being
    // wrapped in a Box.
    ExpiryNoticeCard(
        state = notice,
        onDismiss = { vm.dismissExpiryNoticeToday() },
        modifier = homeItemAnimation(reduceMotion),
    )
}

@Composable
internal fun LazyItemScope.HomeLeech(reduceMotion: Boolean, c: ValvonorColors, onOpenLeech: () -> Unit) {
    // The leech card has no state input; whether it appears is decided by whoever places this
    // item.
    Box(homeItemAnimation(reduceMotion)) { LeechNudgeCard(c, onOpenLeech) }
}

@Composable
internal fun LazyItemScope.HomeQuizPrompt(reduceMotion: Boolean, c: ValvonorColors, onOpenQuizPrompt: () -> Unit) {
    // Like the leech section, this only animates and forwards the tap.
    Box(homeItemAnimation(reduceMotion)) { QuizPromptNudgeCard(c, onOpenQuizPrompt) }
}

/** Open questions and due reviews; a long press asks to delete the question. */
@Composable
internal fun LazyItemScope.HomeTodo(
    reduceMotion: Boolean,
    c: ValvonorColors,
    onResolve: (String) -> Unit,
    onOpenReview: () -> Unit,
    s: HomeUiState,
    onRequestDelete: (QuestionSummary) -> Unit,
) {
    Box(homeItemAnimation(reduceMotion)) { TodoCard(s, c, onResolve, onOpenReview, onRequestDelete) }
}

@Composable
internal fun LazyItemScope.HomeLog(
    reduceMotion: Boolean,
    c: ValvonorColors,
    onContinueHomework: (String) -> Unit,
    onOpenDetail: (String) -> Unit,
    s: HomeUiState,
) {
    // Only the session list is taken from the state; the log card sees nothing else of it.
    Box(homeItemAnimation(reduceMotion)) { TodayLogCard(s.todaySessions, c, onContinueHomework, onOpenDetail) }
}

/** Leech nudge: one line of text plus an "organize" pill; the whole card taps. */
@Composable
private fun LeechNudgeCard(c: ValvonorColors, onClick: () -> Unit) {
    // clip before background and clickable keeps the fill and ripple inside the 16.dp corners.
    // heightIn holds at least a 48.dp touch target, and padding after clickable keeps the padded
    // area tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(c.card)
            .clickable(onClick = onClick)
            .heightIn(min = 48.dp)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NudgeIcon(Icons.Outlined.EditNote, tint = Color.White, bg = c.primary)
        Spacer(Modifier.width(12.dp))
        Text(
            stringResource(R.string.home_leech_nudge),
            modifier = Modifier.weight(1f),
            color = c.ink,
            fontSize = 15.sp,
        )
        Spacer(Modifier.width(8.dp))
        // ActionPill is styled text with no click handler of its own, so a tap on it lands on the
        // row's clickable.
        ActionPill(stringResource(R.string.home_leech_organize), c)
    }
}

/** Quiz-prompt nudge: one line of text plus an action pill; the whole card taps. */
@Composable
private fun QuizPromptNudgeCard(c: ValvonorColors, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(c.card)
            .clickable(onClick = onClick)
            .heightIn(min = 48.dp)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The sky tile background sets this nudge apart from the leech nudge, which uses primary.
        NudgeIcon(Icons.Outlined.Lightbulb, tint = Color.White, bg = c.sky)
        Spacer(Modifier.width(12.dp))
        Text(
            stringResource(R.string.home_quiz_prompt_nudge),
            modifier = Modifier.weight(1f),
            color = c.ink,
            fontSize = 15.sp,
        )
        Spacer(Modifier.width(8.dp))
        ActionPill(stringResource(R.string.home_quiz_prompt_action), c)
    }
}

/** Self-study entry point. Same row shape as [QuizPromptNudgeCard] but without the pill —
 *  the whole card taps. A lock pill shows when [isLocked]. */
@Composable
private fun SelfStudyEntryCard(c: ValvonorColors, isLocked: Boolean, onClick: () -> Unit) {
    // The modifier chain matches the nudge cards, so the three rows share shape, fill and touch
    // target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(c.card)
            .clickable(onClick = onClick)
            .heightIn(min = 48.dp)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NudgeIcon(Icons.Outlined.Style, tint = Color.White, bg = c.sky)
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                stringResource(R.string.home_self_study_title),
                color = c.ink,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                stringResource(R.string.home_self_study_subtitle),
                color = c.inkSoft,
                fontSize = 13.sp,
            )
        }
        // The lock pill only marks the state; the row stays clickable when locked, and the caller
        // decides what the tap does.
        if (isLocked) {
            Spacer(Modifier.width(8.dp))
            SelfStudyLockPill(c)
        }
        Spacer(Modifier.width(8.dp))
        Icon(
            Icons.AutoMirrored.Rounded.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = c.inkSoft,
        )
    }
}

@Composable
private fun SelfStudyLockPill(c: ValvonorColors) {
    // Purely an indicator: it has no click handler, and taps fall through to the surrounding row.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(99.dp))
            .background(c.surfaceIcon)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            Icons.Rounded.Lock,
            contentDescription = null,
            modifier = Modifier.size(11.dp),
            tint = c.inkSoft,
        )
        Spacer(Modifier.width(3.dp))
        Text(
            stringResource(R.string.home_self_study_locked_badge),
            color = c.inkSoft,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/** Open questions plus the due-review row; an "all done" state when both are empty. */
@Composable
private fun TodoCard(
    state: HomeUiState,
    c: ValvonorColors,
    onResolve: (String) -> Unit,
    onOpenReview: () -> Unit,
    onLongDelete: (QuestionSummary) -> Unit,
) {
    val questions = state.openQuestions
    // A review row appears only for a positive due count; zero or a negative count is treated as
    // nothing due.
    val hasReview = state.dueReviewCount > 0
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        WarmNoteTag(
            text = stringResource(R.string.home_todo_title),
            background = WarmHome.todoTagPink,
            accent = c.primary,
            rotation = -1.5f,
        )
        WarmCard(padding = 0.dp) {
            // The "all done" state needs both lists empty; a due review with no questions still
            // shows the list branch.
            if (questions.isEmpty() && !hasReview) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 28.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Icon(
                        imageVector = Icons.Outlined.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(34.dp),
                        tint = c.grass,
                    )
                    Text(
                        stringResource(R.string.home_todo_all_done),
                        color = c.ink,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        stringResource(R.string.home_todo_empty_hint),
                        color = c.inkSoft,
                        fontSize = 13.sp,
                    )
                }
            } else {
                questions.forEachIndexed { index, q ->
                    QuestionRow(
                        summary = q,
                        c = c,
                        onClick = { onResolve(q.id) },
                        onLongClick = { onLongDelete(q) },
                    )
                    // Dividers go only between questions, never after the last one. For example,
                    // with 2 questions and a review, the loop draws one divider after the first
                    // question, and the review branch adds the second.
                    if (index < questions.size - 1) {
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 44.dp),
                            color = c.line,
                        )
                    }
                }
                if (hasReview) {
                    // The divider before the review row appears only when questions sit above it,
                    // so the card never starts with a line.
                    if (questions.isNotEmpty()) {
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 44.dp),
                            color = c.line,
                        )
                    }
                    ReviewRow(state.dueReviewCount, state.reviewTarget, c, onOpenReview)
                }
            }
        }
    }
}

/** One open question: tap to resolve, long-press to ask for deletion. */
@Composable
private fun QuestionRow(
    summary: QuestionSummary,
    c: ValvonorColors,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    // combinedClickable gives a tap and a long press on one row; padding after it keeps the padded
    // area inside the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .heightIn(min = 48.dp)
            .padding(horizontal = 14.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RowIcon(Icons.Outlined.QuestionMark, c)
        Spacer(Modifier.width(12.dp))
        // Empty question text falls back to the photo-only label. Longer text is cut to two lines
        // with an ellipsis, so a row's height stays bounded.
        Text(
            summary.text.ifEmpty { stringResource(R.string.home_question_photo_only) },
            modifier = Modifier.weight(1f),
            color = c.ink,
            fontSize = 15.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(Modifier.width(8.dp))
        ActionPill(stringResource(R.string.home_resolve_arrow), c)
    }
}

@Composable
private fun ReviewRow(
    dueCount: Int,
    target: Int,
    c: ValvonorColors,
    onClick: () -> Unit,
) {
    // Unlike question rows, this row has only a plain tap and no long press, so reviews cannot be
    // deleted from here.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .heightIn(min = 48.dp)
            .padding(horizontal = 14.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RowIcon(Icons.Outlined.NotificationsActive, c)
        Spacer(Modifier.width(12.dp))
        Text(
            // A capped batch shows the target size, otherwise the full due count.
            if (ReviewBatch.isCapped(dueCount, target)) {
                // Each branch formats its number into its own string, the target for a capped
                // batch and the due count otherwise.
                stringResource(R.string.home_review_capped, target)
            } else {
                stringResource(R.string.home_review_uncapped, dueCount)
            },
            modifier = Modifier.weight(1f),
            color = c.ink,
            fontSize = 15.sp,
        )
        Spacer(Modifier.width(8.dp))
        ActionPill(stringResource(R.string.home_review_arrow), c)
    }
}

@Composable
private fun RowIcon(icon: ImageVector, c: ValvonorColors) {
    // A 32.dp rounded tile in the surface-icon colour, with the icon tinted primary at 20.dp.
    Box(
        modifier = Modifier
            .size(32.dp)
            .clip(RoundedCornerShape(9.dp))
            .background(c.surfaceIcon),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = c.primary)
    }
}

/** Rounded-square icon chip — same family as [RowIcon], larger. */
@Composable
private fun NudgeIcon(icon: ImageVector, tint: Color, bg: Color) {
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(RoundedCornerShape(13.dp))
            .background(bg),
        contentAlignment = Alignment.Center,
    ) {
        // Tint and background come from the caller, unlike RowIcon, which always uses surfaceIcon
        // and primary.
        Icon(icon, contentDescription = null, modifier = Modifier.size(26.dp), tint = tint)
    }
}

@Composable
private fun ActionPill(text: String, c: ValvonorColors) {
    // The border is drawn before padding, so the outline wraps the padded text; the pill has no
    // click handler of its own.
    Text(
        text,
        modifier = Modifier
            .border(1.5.dp, c.primary, RoundedCornerShape(99.dp))
            .padding(horizontal = 14.dp, vertical = 7.dp),
        color = c.primary,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

@Composable
private fun TodayLogCard(
    sessions: List<TodaySessionRow>,
    c: ValvonorColors,
    onContinueHomework: (String) -> Unit,
    onOpenDetail: (String) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        WarmNoteTag(
            text = stringResource(R.string.home_today_log_title),
            background = WarmHome.logTagGreen,
            accent = c.grass,
            rotation = 1.5f,
        )
        WarmCard(padding = 0.dp) {
            // With no sessions, the card shows an empty state and draws no rows or dividers.
            if (sessions.isEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 22.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Description,
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        tint = c.inkSoft,
                    )
                    Text(
                        stringResource(R.string.home_log_empty_title),
                        color = c.ink,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        stringResource(R.string.home_log_empty_hint),
                        color = c.inkSoft,
                        fontSize = 12.sp,
                    )
                }
            } else {
                sessions.forEachIndexed { index, row ->
                    SessionRow(
                        row = row,
                        c = c,
                        onContinue = onContinueHomework,
                        onOpenDetail = onOpenDetail,
                    )
                    if (index < sessions.lastIndex) {
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 53.dp),
                            color = c.line,
                        )
                    }
                }
            }
        }
    }
}

/** One timeline row. The whole row is clickable: an in-progress session continues,
 *  any other opens its detail. */
@Composable
private fun SessionRow(
    row: TodaySessionRow,
    c: ValvonorColors,
    onContinue: (String) -> Unit,
    onOpenDetail: (String) -> Unit,
) {
    // subjectId is copied into a local val so the null check below smart-casts it inside the
    // lambda.
    val inProgress = row.status == SessionStatus.IN_PROGRESS
    val subjectId = row.subjectId
    // Tap routing: an in-progress row with a subject continues that subject, and any finished row
    // opens its detail by row id. An in-progress row without a subject gets null, so it is not
    // clickable.
    val onClick = when {
        inProgress && subjectId != null -> {
            { onContinue(subjectId) }
        }
        !inProgress -> {
            { onOpenDetail(row.id) }
        }
        else -> null
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .heightIn(min = 48.dp)
            .padding(horizontal = 15.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The emoji tile uses the subject palette colour at 18% alpha when colorKey is set, and
        // surfaceIcon otherwise.
        Text(
            text = row.subjectEmoji,
            modifier = Modifier
                .size(38.dp)
                .clip(RoundedCornerShape(11.dp))
                .background(
                    row.colorKey?.let { SubjectPalette.color(it).copy(alpha = 0.18f) }
                        ?: c.surfaceIcon,
                )
                .padding(8.dp),
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                row.subjectName,
                color = c.ink,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The subtitle is the in-progress label first. A finished row with positive
            // focusMinutes shows the minutes, and zero or negative minutes fall back to the plain
            // completed label.
            Text(
                when {
                    inProgress -> stringResource(R.string.home_session_in_progress)
                    row.focusMinutes > 0 ->
                        stringResource(R.string.home_session_completed_with_minutes, row.focusMinutes)
                    else -> stringResource(R.string.home_session_completed)
                },
                color = c.inkSoft,
                fontSize = 13.sp,
            )
        }
        // The trailing element matches the tap routing: in-progress rows show the continue text,
        // and other rows show a chevron whose content description names the detail action.
        if (inProgress) {
            Text(
                stringResource(R.string.home_continue_arrow),
                color = c.primary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
        } else {
            Icon(
                Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                contentDescription = stringResource(R.string.home_view_detail),
                modifier = Modifier.size(20.dp),
                tint = c.inkSoft,
            )
        }
    }
}
