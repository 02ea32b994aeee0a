/*
 * Renders the screen for answering a question. It has a top bar with a back arrow, then either a
 * spinner while ui.loading is true or a scrolling form with the question, an answer field with
 * photos, a review switch and a submit button. Every value shown comes from the view model's ui
 * state, and every edit goes back through view model callbacks, so the composable's only own state
 * is showDiscard. The system back gesture and the arrow both set that flag when ui.isDirty is
 * true, and the dialog it opens calls onClose on confirm.
 */
package com.valvonor.memorycard.feature.home

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.components.EditablePhotoRow
import com.valvonor.memorycard.core.designsystem.components.PrimaryButton
import com.valvonor.memorycard.core.designsystem.components.ReadOnlyPhotoRow
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import com.valvonor.memorycard.core.designsystem.dismissKeyboardOnTap
import com.valvonor.memorycard.core.designsystem.imeAwareContent
import com.valvonor.memorycard.core.designsystem.media.rememberPhotoCapture
import com.valvonor.memorycard.core.designsystem.warmSwitchColors

/** 解决问号：展示问题、填写回答与照片，可选加入回顾后提交。 */
@Composable
fun ResolveQuestionScreen(
    onClose: () -> Unit,
    onResolved: (xp: Int?, badge: String?) -> Unit,
    viewModel: ResolveQuestionViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so each
    // read of ui below is the latest snapshot while the screen is visible.
    val ui by viewModel.ui.collectAsStateWithLifecycle()
    val colors = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    // Held with remember, not rememberSaveable, so an open discard dialog resets to closed when
    // the composition is recreated, for example on a configuration change.
    var showDiscard by remember { mutableStateOf(false) }

    // 有内容时系统返回拦截，弹放弃确认
    BackHandler(enabled = ui.isDirty) { showDiscard = true }

    // The capture callback's first two arguments are ignored and only the byte array is forwarded.
    // Photos from the add-photo link and from the photo row's add action both reach onAddPhoto
    // this way.
    val photoCapture = rememberPhotoCapture { _, _, bytes -> viewModel.onAddPhoto(bytes) }

    Scaffold(
        containerColor = colors.bg,
        topBar = {
            Row(modifier = Modifier.fillMaxWidth().windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top)).padding(horizontal = 8.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically) {
                // Size 48 dp with 12 dp inner padding gives a 24 dp glyph inside a 48 dp touch
                // target. clip comes before clickable, so the ripple follows the rounded corners.
                Icon(Icons.AutoMirrored.Rounded.ArrowBack, stringResource(R.string.common_back),
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .clickable {
                            // Uses the same condition as the BackHandler above, so the arrow and
                            // the system back gesture both ask for confirmation only when
                            // ui.isDirty is true.
                            if (ui.isDirty) showDiscard = true else onClose()
                        }
                        .padding(12.dp), tint = colors.ink)
                Text(stringResource(R.string.resolve_title), color = colors.ink, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            }
        }
    ) { innerPadding ->
        if (ui.loading) {
            // The top bar stays outside this branch, so the back arrow still works while loading.
            // The spinner is centred in the area left after innerPadding.
            Column(modifier = Modifier.fillMaxSize().padding(innerPadding), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                CircularProgressIndicator(color = colors.primary)
            }
            // Returning from the content lambda skips the whole form, so no field or button can
            // act on state before loading ends.
            return@Scaffold
        }

        Column(modifier = Modifier
            .fillMaxSize()
            .dismissKeyboardOnTap()
            .imeAwareContent(innerPadding)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {

            // 问号原文（只读）
            WarmCard {
                Text(stringResource(R.string.resolve_question_label), color = colors.inkSoft, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                // Each optional part adds its own 8 dp spacer only when it is shown. An empty
                // question text or an empty photo list therefore leaves no gap under the label.
                if (ui.questionText.isNotEmpty()) { Spacer(Modifier.size(8.dp)); Text(ui.questionText, color = colors.ink, fontSize = 16.sp, fontWeight = FontWeight.SemiBold) }
                if (ui.questionPhotos.isNotEmpty()) { Spacer(Modifier.size(8.dp)); ReadOnlyPhotoRow(ui.questionPhotos) }
            }

            // 填写回答
            WarmCard {
                Column(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(colors.bg).padding(12.dp)) {
                    // BasicTextField has no placeholder. The hint is a separate Text placed above
                    // the field, and it goes away once onAnswerChange makes ui.answer non-empty.
                    if (ui.answer.isEmpty()) Text(stringResource(R.string.resolve_answer_hint), color = colors.inkSoft, fontSize = 15.sp)
                    // The field is controlled: its value is ui.answer, so typed text only appears
                    // after onAnswerChange updates the state. The 80 dp minimum height keeps a
                    // usable tap area even when the field is empty.
                    BasicTextField(value = ui.answer, onValueChange = viewModel::onAnswerChange, modifier = Modifier.fillMaxWidth().heightIn(min = 80.dp),
                        textStyle = TextStyle(color = colors.ink, fontSize = 15.sp), cursorBrush = SolidColor(colors.primary))
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.resolve_add_photo), color = colors.primary, fontSize = 14.sp,
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .clickable { photoCapture.request() }
                            .heightIn(min = 48.dp)
                            .padding(horizontal = 12.dp, vertical = 12.dp))
                }
                // The editable row only appears once at least one answer photo exists. Removals go
                // through onRemovePhoto, so the row changes only when ui.answerPhotos changes.
                if (ui.answerPhotos.isNotEmpty()) { Spacer(Modifier.size(8.dp)); EditablePhotoRow(ui.answerPhotos, onAdd = { photoCapture.request() }, onRemove = viewModel::onRemovePhoto) }
            }

            // 加入回顾
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.resolve_add_to_review_question), color = colors.inkSoft, fontSize = 14.sp)
                Spacer(Modifier.width(8.dp))
                // The haptic plays before the view model call and follows the new checked value:
                // on gives TOGGLE_ON, off gives TOGGLE_OFF. The switch always shows
                // ui.addToReview, not any local state.
                Switch(checked = ui.addToReview, onCheckedChange = { on -> haptics.play(if (on) HapticEvent.TOGGLE_ON else HapticEvent.TOGGLE_OFF); viewModel.onToggleReview(on) },
                    colors = warmSwitchColors())
            }

            // The button is enabled only while ui.canSubmit is true. If the submit result has no
            // XP (nothing was resolved), the screen just closes, so onResolved is only ever called
            // with a non-null XP.
            PrimaryButton(text = stringResource(R.string.resolve_submit), enabled = ui.canSubmit, onClick = {
                haptics.play(HapticEvent.ACTION_CONFIRMED)
                viewModel.submit { xp, badge -> if (xp != null) onResolved(xp, badge) else onClose() }
            })
        }
    }

    // The dialog sits outside the Scaffold, so it can appear over either the spinner or the form.
    // Tapping outside or cancel only clears the flag. Confirm clears it, plays the destructive
    // haptic and then calls onClose.
    if (showDiscard) {
        AlertDialog(
            onDismissRequest = { showDiscard = false },
            title = { Text(stringResource(R.string.resolve_discard_title)) },
            text = { Text(stringResource(R.string.resolve_discard_body)) },
            confirmButton = {
                TextButton(onClick = { haptics.play(HapticEvent.ACTION_DESTRUCTIVE); showDiscard = false; onClose() }) { Text(stringResource(R.string.resolve_discard_confirm), color = colors.berry) }
            },
            dismissButton = { TextButton(onClick = { showDiscard = false }) { Text(stringResource(R.string.resolve_discard_cancel)) } }
        )
    }
}
