/*
 * Renders a one-page onboarding form where every shown value comes from the view model's ui state
 * and every edit goes back through a model callback, so the screen keeps no form state of its own
 * beyond scroll position. The user types a name, may pick a learner stage, and picks a pomodoro
 * length from model.durationOptions, then the button calls submit(). Once the model sets
 * ui.submitted to true, an effect calls onComplete, so leaving the screen depends on the model
 * reporting success. Any ui.error message appears between the form and the button.
 */
package com.valvonor.memorycard.feature.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.components.PrimaryButton
import com.valvonor.memorycard.core.designsystem.dismissKeyboardOnTap
import com.valvonor.memorycard.core.model.LearnerStage
import androidx.compose.runtime.LaunchedEffect

@Composable
fun OnboardingScreen(
    onComplete: () -> Unit,
    model: OnboardingViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so the screen reads the latest state
    // again when it becomes visible.
    val ui by model.ui.collectAsStateWithLifecycle()
    val colors = ValvonorTheme.colors

    // Keyed on ui.submitted, the effect reruns only when the flag changes, so recompositions with
    // the flag still true do not call onComplete again; entering composition with it already true
    // does call it.
    LaunchedEffect(ui.submitted) {
        if (ui.submitted) onComplete()
    }

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(colors.bg)
                .safeDrawingPadding()
                .dismissKeyboardOnTap(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With fill = false a short form takes only its own height, while a tall one is capped at
        // the space left and scrolls, keeping the error text and button on screen.
        Column(
            modifier =
                Modifier
                    .weight(1f, fill = false)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = ValvonorSpacing.xl)
                    .padding(top = ValvonorSpacing.xl),
            verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.xl),
        ) {
            Text(
                text = "你好，欢迎来到溪语记忆卡",
                color = colors.ink,
                style = MaterialTheme.typography.headlineMedium,
            )
            Text(
                text = "先告诉我你的名字",
                color = colors.inkSoft,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The field shows ui.name, so typed text appears only after onNameChange updates the
            // state; ImeAction.Done sets the key label, and no action handler is attached.
            OutlinedTextField(
                value = ui.name,
                onValueChange = model::onNameChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("名字") },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                singleLine = true,
            )

            Text(
                text = "你在哪个阶段？（选填）",
                color = colors.ink,
                style = MaterialTheme.typography.titleLarge,
            )
            FlowRow(horizontalArrangement = Arrangement.spacedBy(ValvonorSpacing.s)) {
                // Tapping the selected stage sends null, which clears this optional choice, while
                // any other chip sends its own stage; with A selected, tapping A clears it and
                // tapping B selects B.
                LearnerStage.entries.forEach { s ->
                    FilterChip(
                        selected = ui.selectedStage == s,
                        onClick = { model.onStageSelect(if (ui.selectedStage == s) null else s) },
                        label = { Text(s.displayName) },
                    )
                }
            }

            Text(
                text = "一个番茄钟多长？",
                color = colors.ink,
                style = MaterialTheme.typography.titleLarge,
            )
            FlowRow(horizontalArrangement = Arrangement.spacedBy(ValvonorSpacing.s)) {
                // Unlike the stage chips, tapping the selected duration sends the same value
                // again, so a duration can be changed but never cleared here.
                model.durationOptions.forEach { d ->
                    FilterChip(
                        selected = ui.pomodoroMinutes == d,
                        onClick = { model.onPomodoroSelect(d) },
                        label = { Text("$d") },
                    )
                }
            }
        }
        ui.error?.let { msg ->
            Text(
                text = msg,
                modifier = Modifier.padding(horizontal = ValvonorSpacing.xl),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The button is disabled while a submission is in progress, as well as whenever the model
        // reports the form is not ready.
        PrimaryButton(
            text = "开始吧",
            onClick = { model.submit() },
            modifier = Modifier.padding(horizontal = ValvonorSpacing.xl, vertical = ValvonorSpacing.l),
            enabled = ui.canSubmit && !ui.submitting,
        )
    }
}
