/*
 * Renders the modal layer of the pomodoro flow in Jetpack Compose: a set of dialogs chosen from
 * HomeworkFlowUiState, plus a full-screen overlay shown while resting. PomodoroDialogs reads
 * state.showEyeReminder and state.pomodoroDialog and maps each case to a ThemedDialog built from
 * shared title, body and button pieces. Buttons and picker chips change no state here; they only
 * invoke the caller's callbacks, and the next recomposition shows whichever dialog the updated
 * state selects. ThemedDialog and RestingOverlay both fill the screen and consume taps, so the
 * content beneath cannot be touched while either is shown.
 */
package com.valvonor.memorycard.feature.homework

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Picks which pomodoro dialog to show from the state and wires each button to its matching
 * callback; the function holds no state of its own.
 */
@Composable
fun PomodoroDialogs(
    state: HomeworkFlowUiState,
    onDismissEndEyeBreak: () -> Unit,
    onChooseBreak: () -> Unit,
    onChooseFinish: () -> Unit,
    onPickBreakMinutes: (Int) -> Unit,
    onStartRest: () -> Unit,
    onGoalCompleted: (Boolean) -> Unit,
    onChooseExit: () -> Unit,
    onChooseContinue: () -> Unit,
    onEndRestContinue: () -> Unit,
    onEndRestFinish: () -> Unit,
    onDismissEyeReminder: () -> Unit
) {
    // Checked separately from pomodoroDialog, so the eye reminder can be composed in the same pass
    // as any dialog from the when block below.
    if (state.showEyeReminder) {
        EyeReminderDialog(
            title = stringResource(R.string.pomodoro_eye_rest_title),
            body = stringResource(R.string.pomodoro_eye_rest_body),
            onDismiss = onDismissEyeReminder
        )
    }
    // None composes nothing; each other case produces exactly one dialog.
    when (state.pomodoroDialog) {
        PomodoroDialog.None -> Unit

        PomodoroDialog.EndEyeBreak -> EyeReminderDialog(
            title = stringResource(R.string.pomodoro_eye_done_title),
            body = stringResource(R.string.pomodoro_eye_done_body),
            onDismiss = onDismissEndEyeBreak
        )

        PomodoroDialog.FinishOrBreak -> ThemedDialog {
            DialogTitle(stringResource(R.string.pomodoro_finish_or_break_title))
            // The first (orange) button chooses a break and the second (green) one finishes.
            DialogTwoButtons(
                firstText = stringResource(R.string.pomodoro_take_break),
                firstColor = Color(0xFFFFB84D),
                onFirstClick = onChooseBreak,
                secondText = stringResource(R.string.common_finish),
                secondColor = grass,
                onSecondClick = onChooseFinish
            )
        }

        PomodoroDialog.BreakPicker -> ThemedDialog {
            DialogTitle(stringResource(R.string.pomodoro_break_picker_title))
            // The highlighted chip follows state.pickedBreakMinutes, and tapping a chip only
            // reports the value; rest begins only when the start button below is pressed.
            BreakMinutePicker(
                selectedMinutes = state.pickedBreakMinutes,
                onPick = onPickBreakMinutes
            )
            Spacer(modifier = Modifier.height(16.dp))
            DialogPrimaryButton(
                text = stringResource(R.string.pomodoro_start_break),
                color = Color(0xFFFFB84D),
                onClick = onStartRest
            )
        }

        PomodoroDialog.GoalPrompt -> ThemedDialog {
            // state.goalText fills the format argument of the title string, so the user's own goal
            // appears in the question.
            DialogTitle(stringResource(R.string.pomodoro_goal_check_title, state.goalText))
            DialogTwoButtons(
                firstText = stringResource(R.string.pomodoro_goal_incomplete),
                firstColor = berry,
                onFirstClick = { onGoalCompleted(false) },
                secondText = stringResource(R.string.pomodoro_goal_complete),
                secondColor = grass,
                onSecondClick = { onGoalCompleted(true) }
            )
        }

        PomodoroDialog.ContinuePrompt -> ThemedDialog {
            DialogTitle(stringResource(R.string.pomodoro_continue_prompt_title))
            DialogBody(stringResource(R.string.pomodoro_continue_prompt_body))
            DialogTwoButtons(
                firstText = stringResource(R.string.pomodoro_exit),
                firstColor = berry,
                onFirstClick = onChooseExit,
                secondText = stringResource(R.string.common_continue),
                secondColor = grass,
                onSecondClick = onChooseContinue
            )
        }

        PomodoroDialog.RestEndPrompt -> ThemedDialog {
            DialogTitle(stringResource(R.string.pomodoro_rest_end_title))
            DialogTwoButtons(
                firstText = stringResource(R.string.pomodoro_rest_end_finish),
                firstColor = Color.White.copy(alpha = 0.85f),
                onFirstClick = onEndRestFinish,
                secondText = stringResource(R.string.pomodoro_rest_end_continue),
                secondColor = grass,
                onSecondClick = onEndRestContinue
            )
        }
    }
}

/**
 * Full-screen rest view that shows the remaining time from state and offers only a skip action.
 */
@Composable
fun RestingOverlay(
    state: HomeworkFlowUiState,
    onSkip: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            // Swallows taps so they don't reach the content underneath.
            .pointerInput(Unit) {
                // An empty onTap still consumes the tap, so taps stop here instead of reaching the
                // screen below.
                detectTapGestures(onTap = {})
            },
        contentAlignment = Alignment.Center
    ) {
        // matchParentSize fits the background to the Box without affecting how big the Box
        // measures itself.
        LanternBackground(animate = true, modifier = Modifier.matchParentSize())
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(22.dp)
        ) {
            Text(
                text = stringResource(R.string.pomodoro_resting_caption),
                color = Color(0xFFFFC061),
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Displayed exactly as given; any formatting of the remaining time is done by whatever
            // builds the state.
            Text(
                text = state.restTimeText,
                color = Color.White,
                fontSize = 60.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = stringResource(R.string.pomodoro_skip_rest),
                modifier = Modifier
                    .clip(RoundedCornerShape(99.dp))
                    .background(Color.White.copy(alpha = 0.08f))
                    .heightIn(min = 48.dp)
                    .clickable(onClick = onSkip)
                    .padding(horizontal = 22.dp, vertical = 12.dp),
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 15.sp
            )
        }
    }
}

/**
 * Shared frame for every dialog: a dark scrim over the whole screen and a centered rounded sheet
 * that stacks the content lambda in a column.
 */
@Composable
private fun ThemedDialog(content: @Composable ColumnScope.() -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(scrim)
            // Swallows taps so they don't reach the content underneath.
            .pointerInput(Unit) {
                // Consumes taps on the scrim; the dialog does not close on an outside tap and
                // closes only through its own buttons.
                detectTapGestures(onTap = {})
            },
        contentAlignment = Alignment.Center
    ) {
        // The first padding leaves a 32dp margin outside the sheet; clip, background and border
        // then shape the sheet, and the final 20dp padding insets the content within it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
                .clip(RoundedCornerShape(22.dp))
                .background(sheetBG)
                .border(1.dp, sheetBorder, RoundedCornerShape(22.dp))
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content
        )
    }
}

@Composable
private fun ColumnScope.DialogTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(bottom = 16.dp),
        color = Color.White,
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

@Composable
private fun ColumnScope.DialogBody(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(bottom = 16.dp),
        color = Color.White.copy(alpha = 0.7f),
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    )
}

/**
 * Lays out two buttons side by side with equal widths and a 12dp gap.
 */
@Composable
private fun ColumnScope.DialogTwoButtons(
    firstText: String,
    firstColor: Color,
    onFirstClick: () -> Unit,
    secondText: String,
    secondColor: Color,
    onSecondClick: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each button gets weight 1f, so the row width minus the 12dp gap is split evenly between
        // them.
        DialogButton(firstText, firstColor, onFirstClick, Modifier.weight(1f))
        DialogButton(secondText, secondColor, onSecondClick, Modifier.weight(1f))
    }
}

@Composable
private fun ColumnScope.DialogPrimaryButton(
    text: String,
    color: Color,
    onClick: () -> Unit
) {
    // A single full-width button for dialogs with one action.
    DialogButton(text, color, onClick, Modifier.fillMaxWidth())
}

@Composable
private fun DialogButton(
    text: String,
    color: Color,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // All buttons use the same dark text color, whatever fill color the caller passes.
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(color)
            .heightIn(min = 48.dp)
            .clickable(onClick = onClick)
            .padding(vertical = 14.dp),
        color = Color(0xFF2A1810),
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

@Composable
private fun ColumnScope.BreakMinutePicker(
    selectedMinutes: Int,
    onPick: (Int) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The choices are fixed at 5, 10 and 15 minutes; if selectedMinutes is 10, only the middle
        // chip is highlighted, and a value outside this list highlights none.
        listOf(5, 10, 15).forEach { minutes ->
            val selected = minutes == selectedMinutes
            Text(
                text = stringResource(R.string.common_minutes_suffix, minutes),
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        if (selected) Color(0xFFFFC061) else Color.White.copy(alpha = 0.08f)
                    )
                    .heightIn(min = 48.dp)
                    .clickable { onPick(minutes) }
                    .padding(vertical = 13.dp),
                color = if (selected) Color(0xFF2A1810) else Color.White.copy(alpha = 0.8f),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Used both for the reminder driven by showEyeReminder and for the EndEyeBreak case, with
 * different strings and callbacks.
 */
@Composable
private fun EyeReminderDialog(
    title: String,
    body: String,
    onDismiss: () -> Unit
) {
    ThemedDialog {
        Text(
            text = "🌳",
            modifier = Modifier.padding(bottom = 8.dp),
            fontSize = 34.sp
        )
        DialogTitle(title)
        DialogBody(body)
        DialogPrimaryButton(
            text = stringResource(R.string.pomodoro_eye_ack),
            color = grass,
            onClick = onDismiss
        )
    }
}

/**
 * Colors reused across several dialogs; grass marks positive actions and berry marks the negative
 * or exit choices.
 */
private val grass = Color(0xFF5AD4B0)
private val berry = Color(0xFFFF7D74)
private val scrim = Color.Black.copy(alpha = 0.55f)
private val sheetBG = Color(0xFF1E1611)
private val sheetBorder = Color(0xFFFFC478).copy(alpha = 0.22f)
