/*
 * Runs a homework session as a Compose screen that moves through phases. It collects the view
 * model's UI state, its finished events and its side effects, and swaps between the before,
 * during, after and reward sub-screens with an animated transition. While the phase is DURING, it
 * drives a one-second refresh tick, keeps the screen on, asks for notification permission on
 * Android 13 and above, and forwards app stop and start events to the view model. A separate tick
 * runs while resting. The alarm player and scheduler come from a Hilt entry point and are shared
 * by the effect collector and the disposal step.
 */
package com.valvonor.memorycard.feature.homework

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.algorithm.HomeworkPhase
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.Motion
import com.valvonor.memorycard.core.designsystem.MotionToken
import com.valvonor.memorycard.core.designsystem.rememberReduceMotion
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.delay

@Composable
fun HomeworkFlowScreen(
    onFinish: () -> Unit,
    viewModel: HomeworkFlowViewModel = hiltViewModel(),
) {
    val state by viewModel.ui.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The entry-point lookup is remembered, so it happens once for this composition rather than on
    // every recomposition.
    val platform = remember {
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            PomodoroPlatformEntryPoint::class.java,
        )
    }
    val alarmPlayer = platform.alarmPlayer()
    val backgroundScheduler = platform.alarmScheduler()
    val haptics = LocalAppHaptics.current
    val reduceMotion = rememberReduceMotion()

    // Keyed on Unit, so collection starts once for the screen's lifetime, and every emission on
    // finished calls onFinish.
    LaunchedEffect(Unit) {
        viewModel.finished.collect { onFinish() }
    }

    // PlayAlarm / StopAlarm go to the player, ScheduleAlarm / CancelAlarm to the scheduler.
    LaunchedEffect(Unit) {
        viewModel.effects.collect(PomodoroEffectCollector(haptics, alarmPlayer, backgroundScheduler))
    }

    // Keyed on phase, so leaving DURING cancels this effect and the suspended delay ends the loop.
    // Entering DURING again starts a fresh loop.
    LaunchedEffect(state.phase) {
        if (state.phase != HomeworkPhase.DURING) return@LaunchedEffect
        while (true) {
            delay(1_000L)
            viewModel.refreshTick()
        }
    }

    // This loop runs independently of the phase tick and is cancelled as soon as isResting turns
    // false.
    LaunchedEffect(state.isResting) {
        if (!state.isResting) return@LaunchedEffect
        while (true) {
            delay(1_000L)
            viewModel.onRestTick()
        }
    }

    // The permission result is ignored. If the permission is still not granted, the request is
    // simply made again the next time the phase becomes DURING.
    val notifLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { }
    LaunchedEffect(state.phase) {
        if (state.phase == HomeworkPhase.DURING &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
        ) {
            notifLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    val view = LocalView.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // This restarts on every phase or lifecycle-owner change. keepScreenOn is set true only for
    // DURING and false for every other phase.
    DisposableEffect(state.phase, lifecycleOwner) {
        val duringPomodoro = state.phase == HomeworkPhase.DURING
        view.keepScreenOn = duringPomodoro
        // The state delegate is read when the event arrives, so stop and start events reach the
        // view model only while the current phase is DURING.
        val observer = LifecycleEventObserver { _, event ->
            if (state.phase == HomeworkPhase.DURING) {
                when (event) {
                    Lifecycle.Event.ON_STOP -> viewModel.onAppBackground()
                    Lifecycle.Event.ON_START -> viewModel.onAppForeground()
                    else -> Unit
                }
            }
        }
        // The observer, view and alarm objects are handed to HomeworkFlowDisposableEffect, whose
        // result is what DisposableEffect runs on disposal.
        lifecycleOwner.lifecycle.addObserver(observer)
        // This runs on every phase change as well as on leaving the screen, so any phase switch
        // stops the alarm and cancels the scheduled one.
        HomeworkFlowDisposableEffect(view, lifecycleOwner, observer, alarmPlayer, backgroundScheduler)
    }

    // Back is always intercepted, so the system never pops this screen on its own. In DURING it
    // ends writing instead of leaving, and in REWARD it dismisses the reward.
    BackHandler(enabled = true) {
        when (state.phase) {
            HomeworkPhase.BEFORE -> {
                viewModel.cancelBefore()
                onFinish()
            }
            HomeworkPhase.DURING -> viewModel.finishWriting()
            HomeworkPhase.AFTER -> onFinish()
            HomeworkPhase.REWARD -> viewModel.dismissReward()
        }
    }

    // Holds the previously seen phase so haptics fire only on real phase changes.
    val lastPhase = remember { arrayOfNulls<HomeworkPhase>(1) }
    // Loading states are skipped, so the first loaded phase only becomes the baseline. Tracing the
    // array: null to BEFORE plays nothing, BEFORE to DURING plays the advance haptic, and AFTER to
    // REWARD plays nothing but still records REWARD. The array holder changes without triggering
    // recomposition.
    LaunchedEffect(state.phase, state.loading) {
        if (state.loading) return@LaunchedEffect
        val previous = lastPhase[0]
        lastPhase[0] = state.phase
        if (previous != null &&
            previous != state.phase &&
            state.phase != HomeworkPhase.REWARD
        ) {
            haptics.play(HapticEvent.FLOW_PHASE_ADVANCE)
        }
    }

    // While loading, nothing below is composed, but the effects and back handler above are already
    // registered.
    if (state.loading) return

    // The transition is keyed only on phase, so state changes within a phase update the current
    // content without animating.
    AnimatedContent(
        targetState = state.phase,
        transitionSpec = {
            if (reduceMotion) {
                // With reduced motion, only the fades use the reduced token and there is no
                // horizontal movement.
                fadeIn(Motion.floatSpec(MotionToken.REDUCED)) togetherWith
                    fadeOut(Motion.floatSpec(MotionToken.REDUCED))
            } else {
                // New content slides in from one sixth of the width to the right while old content
                // leaves one sixth to the left. On a 1080-pixel-wide screen, that is 180 pixels
                // each way.
                val slide = Motion.offsetSpec(MotionToken.GENTLE)
                val fade = Motion.floatSpec(MotionToken.GENTLE)
                (slideInHorizontally(slide) { width -> width / 6 } + fadeIn(fade)) togetherWith
                    (slideOutHorizontally(slide) { width -> -width / 6 } + fadeOut(fade))
            }
        },
        label = "homework-phase",
    ) { phase ->
        when (phase) {
            HomeworkPhase.BEFORE -> {
                BeforeHomeworkScreen(
                    subjectName = state.subjectName,
                    goalText = state.goalText,
                    onGoalChange = viewModel::onGoalChange,
                    onStart = viewModel::beginPomodoro,
                    onCancel = {
                        viewModel.cancelBefore()
                        onFinish()
                    },
                )
            }
            HomeworkPhase.DURING -> {
                // Children are drawn in order, so the resting overlay, the dialogs and the spark
                // sheet stack above the pomodoro screen in that order.
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    PomodoroScreen(
                        state = state,
                        onPauseToggle = {
                            haptics.play(
                                if (state.isRunning) HapticEvent.POMODORO_PAUSE
                                else HapticEvent.POMODORO_START,
                            )
                            viewModel.togglePause()
                        },
                        onFinishWriting = viewModel::finishWriting,
                        onOpenSpark = viewModel::openSpark,
                    )
                    if (state.isResting) {
                        RestingOverlay(
                            state = state,
                            onSkip = viewModel::skipRest,
                        )
                    }
                    // Every dialog callback goes straight to the view model. Which dialog shows,
                    // if any, is decided inside PomodoroDialogs from the state.
                    PomodoroDialogs(
                        state = state,
                        onDismissEndEyeBreak = viewModel::dismissEndEyeBreak,
                        onChooseBreak = viewModel::chooseBreak,
                        onChooseFinish = viewModel::chooseFinish,
                        onPickBreakMinutes = viewModel::pickBreakMinutes,
                        onStartRest = viewModel::startRest,
                        onGoalCompleted = viewModel::goalCompleted,
                        onChooseExit = viewModel::chooseExit,
                        onChooseContinue = viewModel::chooseContinue,
                        onEndRestContinue = viewModel::endRestThenContinue,
                        onEndRestFinish = viewModel::endRestThenFinish,
                        onDismissEyeReminder = viewModel::dismissEyeReminder,
                    )
                    if (state.showSparkCapture) {
                        SparkCaptureSheet(
                            onDismiss = viewModel::closeSpark,
                            onCommit = viewModel::saveSpark,
                        )
                    }
                }
            }
            HomeworkPhase.AFTER -> {
                // Every entry edit is routed to the view model, which owns the entries list.
                // onComplete is the exit from this phase.
                ReflectionScreen(
                    subjectName = state.subjectName,
                    entries = state.entries,
                    onTextChange = viewModel::updateEntryText,
                    onKindChange = viewModel::setEntryKind,
                    onInReviewChange = viewModel::toggleInReview,
                    onFocus = viewModel::focusEntry,
                    onRemove = viewModel::removeEntry,
                    onAdd = viewModel::addEntry,
                    onQuizPromptChange = viewModel::updateQuizPrompt,
                    onToggleQuizPrompt = viewModel::toggleQuizPromptExpanded,
                    onAddPhoto = viewModel::addPhoto,
                    onRemovePhoto = viewModel::removePhoto,
                    onComplete = viewModel::complete,
                )
            }
            HomeworkPhase.REWARD -> {
                // If rewardOutcome is null, the REWARD phase renders nothing, though back still
                // calls dismissReward.
                state.rewardOutcome?.let { outcome ->
                    RewardScreen(
                        outcome = outcome,
                        subject = state.subjectPlainName.takeIf { it.isNotBlank() },
                        avatarStyle = state.avatarStyle,
                        onDone = viewModel::dismissReward,
                    )
                }
            }
        }
    }
}
