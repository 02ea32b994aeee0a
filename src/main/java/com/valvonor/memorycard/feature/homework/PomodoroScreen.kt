/*
 * Renders the running pomodoro screen from one HomeworkFlowUiState snapshot and passes three user
 * actions back as callbacks, keeping no state of its own. PomodoroScreen layers an animated
 * lantern background under a column of optional subject and goal labels, the lantern timer,
 * captions and a row of bottom buttons. state.isRunning drives both animations and the
 * pause/continue button together. Away durations only become caption text through
 * LanternStyle.awayLogText. CircleAction is the round button that all three bottom actions share.
 */
package com.valvonor.memorycard.feature.homework

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.algorithm.LanternStyle

/**
 * 番茄钟：灯仪 = 可见计时器；离开时长只作文案记录。
 */
@Composable
fun PomodoroScreen(
    state: HomeworkFlowUiState,
    onPauseToggle: () -> Unit,
    onFinishWriting: () -> Unit,
    onOpenSpark: () -> Unit,
) {
    Box(Modifier.fillMaxSize()) {
        // matchParentSize takes the Box size after the Column is measured, so the background fills
        // the screen without affecting layout.
        LanternBackground(animate = state.isRunning, modifier = Modifier.matchParentSize())

        // safeDrawingPadding keeps the content clear of system bars and cutouts, while the
        // background outside this Column still draws edge to edge.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .safeDrawingPadding()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 顶部：子任务名 + 目标徽章（填了才显示）
            if (state.subjectPlainName.isNotBlank()) {
                Text(
                    text = state.subjectPlainName,
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(top = 8.dp),
                )
            }
            if (state.goalText.isNotBlank()) {
                // The 99dp corner radius is more than half the badge height, which gives a pill
                // shape. clip comes before background so the tint is rounded, and the last padding
                // sits inside the border.
                Text(
                    text = "🎯 ${state.goalText}",
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 13.sp,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .clip(RoundedCornerShape(99.dp))
                        .background(Color.White.copy(alpha = 0.06f))
                        .border(0.5.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(99.dp))
                        .padding(horizontal = 16.dp, vertical = 9.dp),
                )
            }

            // This spacer and the one after CaptionArea have equal weight and split the spare
            // height evenly, which centres the timer and caption between the header and the
            // buttons.
            Spacer(Modifier.weight(1f))

            // The fill and the clock text come straight from state, so this screen never computes
            // or advances time itself.
            LanternTimerView(
                progress = state.fillFraction,
                timeText = state.timeText,
                animate = state.isRunning,
            )

            Spacer(Modifier.height(18.dp))

            CaptionArea(state)

            Spacer(Modifier.weight(1f))

            BottomActions(
                state = state,
                onPauseToggle = onPauseToggle,
                onFinishWriting = onFinishWriting,
                onOpenSpark = onOpenSpark,
            )

            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * The lit caption always shows. The away line shows only when awayLogText returns a non-empty
 * string.
 */
@Composable
private fun CaptionArea(state: HomeworkFlowUiState) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = state.litCaption,
            color = Color(0xFFFFC061),
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // This is recomputed on every recomposition of CaptionArea.
        val away = LanternStyle.awayLogText(state.awayDurations)
        if (away.isNotEmpty()) {
            Spacer(Modifier.height(6.dp))
            Text(
                text = "📍 $away",
                color = Color.White.copy(alpha = 0.62f),
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * Lays out the three buttons left to right: pause/continue, finish studying, and quick note with a
 * count badge.
 */
@Composable
private fun BottomActions(
    state: HomeworkFlowUiState,
    onPauseToggle: () -> Unit,
    onFinishWriting: () -> Unit,
    onOpenSpark: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // Label and icon both follow isRunning: running shows pause, stopped shows continue with a
        // play icon. Both cases call onPauseToggle, so the caller picks the direction from its own
        // state.
        CircleAction(
            label = if (state.isRunning) stringResource(R.string.pomodoro_pause)
            else stringResource(R.string.common_continue),
            size = 54.dp,
            onClick = onPauseToggle,
        ) {
            // The icon has no content description, so the text label under the circle is the only
            // text for this action.
            Icon(
                if (state.isRunning) Icons.Rounded.Pause else Icons.Rounded.PlayArrow,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.size(26.dp),
            )
        }
        // 「完成学习」主按钮
        CircleAction(
            label = stringResource(R.string.pomodoro_done_studying),
            size = 80.dp,
            onClick = onFinishWriting,
            brush = Brush.linearGradient(listOf(Color(0xFF54D2AC), Color(0xFF3BB48E))),
            borderColor = null,
            shadowColor = Color(0xFF3BB48E),
        ) {
            Text("✅", fontSize = 20.sp)
        }
        // The Box lets the badge align to the top-right corner of the button's column, which holds
        // the circle and the label.
        Box {
            CircleAction(
                label = stringResource(R.string.common_quick_note),
                size = 54.dp,
                onClick = onOpenSpark,
            ) {
                Text("💡", fontSize = 17.sp)
            }
            // The badge shows only for counts above zero, and the number is printed as is, so 12
            // shows "12". The offset pushes it 6dp right and 2dp up, partly outside the Box, which
            // does not clip it.
            if (state.sparkCount > 0) {
                Text(
                    text = state.sparkCount.toString(),
                    color = Color.White,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 6.dp, y = (-2).dp)
                        .clip(CircleShape)
                        .background(Color(0xFFFF6B57))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                )
            }
        }
    }
}

/**
 * Defaults give a translucent white fill with a thin border. A non-null brush replaces the fill, a
 * null borderColor removes the border, and a non-null shadowColor adds a tinted 12dp shadow.
 */
@Composable
private fun CircleAction(
    label: String,
    size: Dp,
    onClick: () -> Unit,
    containerColor: Color = Color.White.copy(alpha = 0.08f),
    brush: Brush? = null,
    borderColor: Color? = Color.White.copy(alpha = 0.15f),
    shadowColor: Color? = null,
    content: @Composable () -> Unit,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // sizeIn sets a 48dp minimum, so any requested size below that, such as 40dp, is raised to
        // 48dp. The shadow comes before clip so it is not cut away, and clickable comes after clip
        // so its ripple stays inside the circle.
        Box(
            modifier = Modifier
                .sizeIn(minWidth = 48.dp, minHeight = 48.dp)
                .size(size)
                .let { m ->
                    if (shadowColor != null) m.shadow(12.dp, CircleShape, ambientColor = shadowColor, spotColor = shadowColor) else m
                }
                .clip(CircleShape)
                .then(
                    if (brush != null) Modifier.background(brush) else Modifier.background(containerColor),
                )
                .then(
                    if (borderColor != null) Modifier.border(1.dp, borderColor, CircleShape) else Modifier,
                )
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center,
        ) { content() }
        Spacer(Modifier.height(6.dp))
        // The label sits outside the clickable Box, so tapping the text does not trigger onClick.
        Text(
            text = label,
            color = Color.White.copy(alpha = 0.62f),
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
