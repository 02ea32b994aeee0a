/*
 * Runs a one-card-at-a-time editing pass over a deck of stubborn cards, driven entirely by the UI
 * state exposed by LeechViewModel. The screen switches on state.phase between three views: a
 * spinner while loading, an editor for the current draft, and a closing summary. Every edit, photo
 * removal, skip and save is forwarded to the view model through method references, and the screen
 * redraws from the state the model emits. Picked photos take a detour: the editor asks the
 * photo-capture helper to open a picker, and the picked bytes come back through its onPicked
 * callback to model.onAddPhoto. Haptic cues play in the UI just before the matching model call is
 * made.
 */
package com.valvonor.memorycard.feature.leech

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.valvonor.memorycard.core.designsystem.AdvanceDirection
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.Motion
import com.valvonor.memorycard.core.designsystem.MotionToken
import com.valvonor.memorycard.core.designsystem.dismissKeyboardOnTap
import com.valvonor.memorycard.core.designsystem.imeAwareContent
import com.valvonor.memorycard.core.designsystem.rememberReduceMotion
import com.valvonor.memorycard.core.designsystem.warmSwitchColors
import com.valvonor.memorycard.core.designsystem.components.EditablePhotoRow
import com.valvonor.memorycard.core.designsystem.components.PrimaryButton
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import com.valvonor.memorycard.core.designsystem.media.rememberPhotoCapture
import com.valvonor.memorycard.core.model.EntryKind
import com.valvonor.memorycard.core.model.LeechCard

/** 顽固卡整理卡组：逐张编辑后保存或跳过，最后显示汇总。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LeechDeckScreen(
    onFinish: () -> Unit,
    model: LeechViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background show up when the screen returns.
    val state by model.ui.collectAsStateWithLifecycle()
    val colors = ValvonorTheme.colors
    // Keyed on Unit, so start is called once each time this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { model.start() }
    // 从编辑阶段进入汇总时播放一次完成触觉
    val haptics = LocalAppHaptics.current
    // Seeded with the phase at first composition, so a screen that opens directly in SUMMARY plays
    // no completion haptic. Only an EDITING to SUMMARY change seen while the screen is shown
    // triggers it; LOADING to EDITING or LOADING to SUMMARY stays silent.
    var previousPhase by remember { mutableStateOf(state.phase) }
    LaunchedEffect(state.phase) {
        if (previousPhase == LeechPhase.EDITING && state.phase == LeechPhase.SUMMARY) {
            haptics.play(HapticEvent.REVIEW_COMPLETE)
        }
        // Recorded after the comparison so the next phase change is compared against this one;
        // updating it first would make the check never match.
        previousPhase = state.phase
    }

    // 选图结果回填到当前草稿
    val photoCapture = rememberPhotoCapture(
      onPicked = { /* id */ _, isQuestionSide, bytes ->
        model.onAddPhoto(isQuestionSide, bytes)
      },
    )

    // The close action and the summary's finish button call the same onFinish, so leaving mid-deck
    // and leaving after the summary exit the same way.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        stringResource(R.string.leech_title),
                        color = colors.ink,
                        fontWeight = FontWeight.Bold,
                    )
                },
                actions = {
                    TextButton(onClick = onFinish) {
                        Text(
                            stringResource(R.string.common_close),
                            color = colors.inkSoft,
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.bg),
            )
        },
        containerColor = colors.bg,
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                // 点空白处收起键盘
                .dismissKeyboardOnTap()
                .imeAwareContent(padding),
        ) {
            when (state.phase) {
                // Centered in the Box that already carries the scaffold and IME padding.
                LeechPhase.LOADING -> CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colors.primary,
                )

                // If the phase is EDITING but there is no draft yet, nothing is drawn and the area
                // stays empty until a draft arrives.
                LeechPhase.EDITING -> state.draft?.let { draft ->
                    LeechCardContent(
                        draft = draft,
                        deck = state.deck,
                        index = state.index,
                        onTextChange = model::onTextChange,
                        onKindChange = model::onKindChange,
                        onAnswerChange = model::onAnswerChange,
                        onQuizPromptChange = model::onQuizPromptChange,
                        onToggleQuizPrompt = model::onToggleQuizPrompt,
                        onInReviewChange = model::onInReviewChange,
                        onRemovePhoto = model::onRemovePhoto,
                        // 打开选图，结果经 onPicked 回填
                        onAddPhotoClick = { isQuestionSide ->
                            photoCapture.request(isQuiz = isQuestionSide)
                        },
                        onSkip = model::onSkip,
                        onConfirm = model::onConfirm,
                    )
                }

                // Only the saved count is passed on; skipped cards are not counted here.
                LeechPhase.SUMMARY -> LeechSummary(
                    savedCount = state.savedCount,
                    onFinish = onFinish,
                )
            }
        }
    }
}

/**
 * Splits the editing view into three parts: an animated header showing progress and the original
 * card's answer, a static editor for the draft, and a button row pinned to the bottom.
 */
@Composable
private fun LeechCardContent(
    draft: LeechDraft,
    deck: List<LeechCard>,
    index: Int,
    onTextChange: (String) -> Unit,
    onKindChange: (EntryKind) -> Unit,
    onAnswerChange: (String) -> Unit,
    onQuizPromptChange: (String) -> Unit,
    onToggleQuizPrompt: () -> Unit,
    onInReviewChange: (Boolean) -> Unit,
    onRemovePhoto: (isQuestionSide: Boolean, index: Int) -> Unit,
    onAddPhotoClick: (isQuestionSide: Boolean) -> Unit,
    onSkip: () -> Unit,
    onConfirm: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    // Read once per composition and used below as the key that decides when the transition lambda
    // is rebuilt.
    val reduceMotion = rememberReduceMotion()
    // 按 index 增减方向推进卡片（前进从右推入、返回从左推入）；减弱动效时只淡入淡出。
    val cardAdvance: AnimatedContentTransitionScope<Int>.() -> ContentTransform = remember(reduceMotion) {
        {
            if (reduceMotion) {
                fadeIn(Motion.floatSpec(MotionToken.REDUCED)) togetherWith
                    fadeOut(Motion.floatSpec(MotionToken.REDUCED))
            } else {
                // Slide offsets and fades share the GENTLE token, so the slide and the fade finish
                // together.
                val offsetSpec = Motion.offsetSpec(MotionToken.GENTLE)
                val fadeSpec = Motion.floatSpec(MotionToken.GENTLE)
                when (AdvanceDirection.between(initialState, targetState)) {
                    // Offsets are in full content widths. The incoming card starts at +width,
                    // entering from the right, and the outgoing card ends at -width, leaving to
                    // the left.
                    AdvanceDirection.FORWARD ->
                        (slideInHorizontally(offsetSpec) { it } + fadeIn(fadeSpec)) togetherWith
                            (slideOutHorizontally(offsetSpec) { -it } + fadeOut(fadeSpec))

                    // Mirror of FORWARD: the incoming card enters from -width and the outgoing
                    // card exits toward +width.
                    AdvanceDirection.BACKWARD ->
                        (slideInHorizontally(offsetSpec) { -it } + fadeIn(fadeSpec)) togetherWith
                            (slideOutHorizontally(offsetSpec) { it } + fadeOut(fadeSpec))

                    // When no direction applies, for example when the index did not change, only a
                    // cross-fade plays.
                    AdvanceDirection.NONE -> fadeIn(fadeSpec) togetherWith fadeOut(fadeSpec)
                }
            }
        }
    }
    Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) gives the scrolling column all the height left over after the button row,
        // which keeps the buttons on screen however long the editor gets.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // 只有进度行和原卡内容随推进过渡，编辑区保持不动
            AnimatedContent(
                targetState = index,
                transitionSpec = cardAdvance,
                label = "leech-card-advance",
            ) { advancedIndex ->
                val advancedCard = deck.getOrNull(advancedIndex) ?: return@AnimatedContent
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The progress is shown 1-based: index 0 in a 5-card deck passes (1, 5) to the
                    // format string.
                    Text(
                        stringResource(R.string.leech_progress, advancedIndex + 1, deck.size),
                        color = colors.inkSoft,
                        fontSize = 13.sp,
                    )
                    WarmCard {
                        Text(
                            stringResource(R.string.leech_recall_answer),
                            color = colors.inkSoft,
                            fontSize = 13.sp,
                        )
                        Spacer(Modifier.height(6.dp))
                        // A card with no answer shows an empty line under the label instead of
                        // failing.
                        Text(
                            advancedCard.answer.orEmpty(),
                            color = colors.ink,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }

            // The editor sits outside AnimatedContent, so it switches to the new draft at once
            // while only the header above it slides.
            LeechEditableCard(
                draft = draft,
                onTextChange = onTextChange,
                onKindChange = onKindChange,
                onAnswerChange = onAnswerChange,
                onQuizPromptChange = onQuizPromptChange,
                onToggleQuizPrompt = onToggleQuizPrompt,
                onInReviewChange = onInReviewChange,
                onRemovePhoto = onRemovePhoto,
                onAddPhotoClick = onAddPhotoClick,
            )
            Spacer(Modifier.height(8.dp))
        }

        // 跳过 + 保存，固定在底部，不随内容滚动
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The haptic plays before onSkip, so the cue fires even if the skip changes the phase
            // and this content leaves composition.
            OutlinedButton(
                onClick = {
                    haptics.play(HapticEvent.DECK_SKIP)
                    onSkip()
                },
                modifier = Modifier.weight(1f),
            ) { Text(stringResource(R.string.common_skip)) }
            // While draft.canSave is false the button is disabled and onConfirm cannot be reached
            // from this screen.
            PrimaryButton(
                text = stringResource(R.string.common_save),
                onClick = {
                    haptics.play(HapticEvent.ACTION_CONFIRMED)
                    onConfirm()
                },
                modifier = Modifier.weight(1f),
                enabled = draft.canSave,
            )
        }
    }
}

/**
 * Builds the editor from the draft alone and reports every change through callbacks without
 * holding state of its own. Which photo rows and fields appear depends on the draft's kind,
 * resolvedAt, showAnswer and quizPromptExpanded.
 */
@Composable
private fun LeechEditableCard(
    draft: LeechDraft,
    onTextChange: (String) -> Unit,
    onKindChange: (EntryKind) -> Unit,
    onAnswerChange: (String) -> Unit,
    onQuizPromptChange: (String) -> Unit,
    onToggleQuizPrompt: () -> Unit,
    onInReviewChange: (Boolean) -> Unit,
    onRemovePhoto: (isQuestionSide: Boolean, index: Int) -> Unit,
    onAddPhotoClick: (isQuestionSide: Boolean) -> Unit,
) {
    val colors = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    WarmCard {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onKindChange is called even when GAIN is already selected; only the haptic is
            // skipped in that case, so repeat taps are silent but still reach the model.
            KindChip(
                label = stringResource(R.string.leech_kind_gain),
                selected = draft.kind == EntryKind.GAIN,
                onClick = {
                    // 仅在类型真正改变时震动
                    if (draft.kind != EntryKind.GAIN) {
                        haptics.play(HapticEvent.SELECTION_CHANGED)
                    }
                    onKindChange(EntryKind.GAIN)
                },
            )
            KindChip(
                label = stringResource(R.string.leech_kind_question),
                selected = draft.kind == EntryKind.QUESTION,
                onClick = {
                    if (draft.kind != EntryKind.QUESTION) {
                        haptics.play(HapticEvent.SELECTION_CHANGED)
                    }
                    onKindChange(EntryKind.QUESTION)
                },
            )
        }
        Spacer(Modifier.height(8.dp))
        // Any kind other than GAIN gets the question hint, which covers QUESTION as well.
        EditField(
            text = draft.text,
            hint = stringResource(
                if (draft.kind == EntryKind.GAIN) {
                    R.string.leech_hint_gain_text
                } else {
                    R.string.leech_hint_question_text
                },
            ),
            bg = colors.bg,
            onTextChange = onTextChange,
        )
        Spacer(Modifier.height(8.dp))
        // 未处理的收获卡：正面照片与提问照片分开编辑；其余情况合并为一行
        val editingGain = draft.resolvedAt == null && draft.kind == EntryKind.GAIN
        if (editingGain) {
            // Adds from this row go to the front side (false). Question-side photos are edited in
            // the quiz-prompt section further down.
            EditablePhotoRow(
                photos = draft.photos.map { it.bytes },
                onAdd = { onAddPhotoClick(false) },
                onRemove = { position -> onRemovePhoto(false, position) },
                photoRefs = draft.photos.map { it.id },
            )
        } else {
            // Front photos come first in the merged list. Adding from this row always targets the
            // front side.
            val mixedPhotos = draft.photos + draft.quizPhotos
            EditablePhotoRow(
                photos = mixedPhotos.map { it.bytes },
                onAdd = { onAddPhotoClick(false) },
                // 合并行中的下标先落在正面照片，超出部分属于提问照片
                onRemove = { position ->
                    if (position < draft.photos.size) {
                        onRemovePhoto(false, position)
                    } else {
                        onRemovePhoto(true, position - draft.photos.size)
                    }
                },
                photoRefs = mixedPhotos.map { it.id },
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Spacer(Modifier.weight(1f))
            Text(
                stringResource(R.string.leech_toggle_in_review),
                color = colors.inkSoft,
                fontSize = 14.sp,
            )
            Spacer(Modifier.width(8.dp))
            // The haptic is chosen from the new checked value: TOGGLE_ON when turning on,
            // TOGGLE_OFF when turning off.
            Switch(
                checked = draft.inReview,
                onCheckedChange = { checked ->
                    haptics.play(
                        if (checked) HapticEvent.TOGGLE_ON else HapticEvent.TOGGLE_OFF,
                    )
                    onInReviewChange(checked)
                },
                colors = warmSwitchColors(),
            )
        }
        // The answer label and field exist only while draft.showAnswer is true; otherwise
        // draft.answer is not shown or edited here.
        if (draft.showAnswer) {
            Spacer(Modifier.height(8.dp))
            Text(
                stringResource(R.string.leech_label_answer),
                color = colors.inkSoft,
                fontSize = 13.sp,
            )
            EditField(
                text = draft.answer,
                hint = stringResource(R.string.leech_hint_answer),
                bg = colors.bg,
                onTextChange = onAnswerChange,
            )
        }
        // The expand/collapse link is shown only for unresolved GAIN drafts. Its label flips with
        // quizPromptExpanded, and tapping it calls onToggleQuizPrompt.
        if (editingGain) {
            Spacer(Modifier.height(4.dp))
            Text(
                stringResource(
                    if (draft.quizPromptExpanded) {
                        R.string.leech_quiz_prompt_collapse
                    } else {
                        R.string.leech_quiz_prompt_expand
                    },
                ),
                color = colors.primary,
                fontSize = 14.sp,
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(onClick = onToggleQuizPrompt)
                    // 触控热区至少 48dp
                    .heightIn(min = 48.dp)
                    .padding(horizontal = 12.dp, vertical = 12.dp),
            )
            // When expanded, the prompt field and a question-side photo row appear. Adding and
            // removing photos in this row always passes true.
            if (draft.quizPromptExpanded) {
                EditField(
                    text = draft.quizPrompt,
                    hint = stringResource(R.string.leech_hint_quiz_prompt),
                    bg = colors.bg,
                    onTextChange = onQuizPromptChange,
                )
                Spacer(Modifier.height(8.dp))
                EditablePhotoRow(
                    photos = draft.quizPhotos.map { it.bytes },
                    onAdd = { onAddPhotoClick(true) },
                    onRemove = { position -> onRemovePhoto(true, position) },
                    photoRefs = draft.quizPhotos.map { it.id },
                )
            }
        }
    }
}

/**
 * A borderless text field on a rounded background, with a hint shown only while the value is
 * empty.
 */
@Composable
private fun EditField(
    text: String,
    hint: String,
    bg: Color,
    onTextChange: (String) -> Unit,
) {
    val colors = ValvonorTheme.colors
    // 内容为空时在输入框下方显示提示文字
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(bg)
            .padding(12.dp),
    ) {
        // The hint is drawn first inside the Box, so it sits under the field at the same top-start
        // position. It disappears as soon as the text is non-empty and is never part of the
        // field's value.
        if (text.isEmpty()) {
            Text(
                hint,
                color = colors.inkSoft,
                fontSize = 15.sp,
            )
        }
        // The field reports every keystroke through onTextChange and shows whatever text is passed
        // back in, so it changes only when the caller updates the draft.
        BasicTextField(
            value = text,
            onValueChange = onTextChange,
            // 触控高度至少 48dp
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp),
            textStyle = TextStyle(color = colors.ink, fontSize = 15.sp),
            cursorBrush = SolidColor(colors.primary),
        )
    }
}

/**
 * A text-only selectable pill; selection changes only its colors and weight, not its size.
 */
@Composable
private fun KindChip(label: String, selected: Boolean, onClick: () -> Unit) {
    val colors = ValvonorTheme.colors
    // A 99dp corner radius is larger than half the chip's height, and RoundedCornerShape caps it
    // at that half, which gives fully rounded ends.
    Text(
        text = label,
        fontSize = 14.sp,
        color = if (selected) colors.onPrimary else colors.inkSoft,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        modifier = Modifier
            .clip(RoundedCornerShape(99.dp))
            .background(if (selected) colors.primary else colors.bg)
            .clickable(onClick = onClick)
            // 触控热区至少 48dp
            .heightIn(min = 48.dp)
            .padding(horizontal = 16.dp, vertical = 12.dp),
    )
}

/**
 * The headline and detail line are both chosen by whether at least one card was saved.
 */
@Composable
private fun LeechSummary(savedCount: Int, onFinish: () -> Unit) {
    val colors = ValvonorTheme.colors
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text("✨", fontSize = 40.sp)
        Spacer(Modifier.height(12.dp))
        // savedCount of 0, for example when every card was skipped, selects the reviewed-all
        // message instead of the reorganized one.
        Text(
            stringResource(
                if (savedCount > 0) R.string.leech_summary_reorganized else R.string.leech_summary_reviewed_all,
            ),
            // 结果句以 polite 实时区域播报
            modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
            color = colors.ink,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(8.dp))
        // The count is passed as a format argument, so 3 saved cards gives the saved-count string
        // with 3 filled in.
        Text(
            if (savedCount > 0) {
                stringResource(R.string.leech_summary_saved_count, savedCount)
            } else {
                stringResource(R.string.leech_summary_no_save_hint)
            },
            color = colors.inkSoft,
            fontSize = 14.sp,
        )
        Spacer(Modifier.height(28.dp))
        // Finishing from here uses the same onFinish as the close action in the top bar.
        PrimaryButton(stringResource(R.string.leech_finish), onFinish)
    }
}
