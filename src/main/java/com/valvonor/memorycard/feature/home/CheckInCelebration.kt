/*
 * Shows a full-screen daily check-in celebration inside a dialog, plays a sound when enabled, and
 * closes itself after four seconds or on any tap. A frame loop writes elapsed seconds into one
 * float state. Both the dialog content and the confetti canvas read that state. The content passes
 * the time through seg and the easing helpers to get per-element progress values, which drive the
 * scale, fade and offset of the flame, title, streak number, "+1" floater and badge. In degraded
 * mode the time is fixed at 2.2, there is no frame loop and no confetti is drawn.
 */
package com.valvonor.memorycard.feature.home

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalSoundPlayer
import com.valvonor.memorycard.core.designsystem.NunitoRounded
import com.valvonor.memorycard.core.designsystem.drawWarmConfetti
import com.valvonor.memorycard.core.designsystem.rememberCelebrationDegraded
import com.valvonor.memorycard.core.designsystem.warmDotBackground
import com.valvonor.memorycard.feature.home.R
import kotlinx.coroutines.delay
import kotlin.math.sin

/** 签到音效的 raw 资源名。 */
const val CHECKIN_SOUND_RAW_NAME = "checkin_celebrate"

/** "+1" 浮字的薄荷色。 */
private val celebrationMint = Color(0xFF46C5A0)

/**
 * 每日签到全屏庆祝动画。
 *
 * 帧循环推进约 5 秒的分镜（t 单位秒）；4 秒自动收起，点击任意处立即收起。
 */
@Composable
fun CheckInCelebration(snapshot: DailyCelebration, onClose: () -> Unit) {
    // 签到庆祝音效：开启时播放一次
    CheckInSoundEffect(snapshot.soundEnabled)


    val c = ValvonorTheme.colors
    // 降级：直接终态，不起帧循环、不飘彩纸
    val degraded = rememberCelebrationDegraded()
    // 动画时间 0..5（以秒计）；degraded 时给个越界值让所有入场落到终态
    val time = remember { mutableFloatStateOf(if (degraded) 2.2f else 0f) }
    // The effect is keyed on degraded, and it returns at once in degraded mode. Time then stays at
    // 2.2, which is past the last entrance segment end (1.7) but before the "+1" fade starts at
    // 3.0, so "+1" stays fully visible.
    LaunchedEffect(degraded) {
        if (degraded) return@LaunchedEffect
        // The first frame timestamp is the baseline, so elapsed time counts from the first drawn
        // frame rather than from composition.
        val start = withFrameNanos { it }
        while (true) {
            val now = withFrameNanos { it }
            // Converts nanoseconds to seconds, for example a 1_500_000_000 ns gap becomes 1.5f.
            // Each write makes every reader of time.floatValue update.
            time.floatValue = ((now - start) / 1e9).toFloat()
            // The loop stops just after 5 s. Every segment ends by 3.5 s, so the last value
            // produces the final layout.
            if (time.floatValue > 5f) break
        }
    }

    // 自动收起：4 秒
    LaunchedEffect(Unit) {
        // Runs once alongside the frame loop, so onClose fires at 4 s, before the loop reaches its
        // 5 s end.
        delay(4000L)
        onClose()
    }

    // Turning off usePlatformDefaultWidth lets the content fill the screen. Back press still goes
    // to onDismissRequest.
    Dialog(
        // 自动收起由 LaunchedEffect 控制；点击任意处立即收起
        onDismissRequest = onClose,
        properties = DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // Reading the state here recomposes the dialog content on every frame while the loop runs.
        val t = time.floatValue
        // —— 分镜映射（t 单位秒）——
        val sGlow = seg(t, 0.08f, 0.50f, ::easeOutBack)   // 背景火光
        // easeOutBack overshoots past 1 in mid-segment: at p = 0.5 it gives about 1.09, so the
        // flame scales slightly above 1 before settling.
        val sFire = seg(t, 0.14f, 0.60f, ::easeOutBack)   // 🔥 弹入
        // The sine is zero at t = 0.6, so the bob starts without a jump. Its amplitude is 6 px and
        // its period is about 2π/1.8 ≈ 3.5 s.
        val sFlames = if (degraded) 0f            // 🔥 入场后上下摆动（降级时静止）
        else sin((t - 0.6f) * 1.8f) * 6f *
                (if (t > 0.6f) 1f else 0f)
        val sTitle = seg(t, 0.42f, 0.82f, ::easeOutBack)  // 每日签到 上浮淡入
        val sStreak = seg(t, 0.66f, 1.0f, ::easeOutCubic) // 连续签到行淡入
        val flamePop = t >= 1.02f   // 数字烧大瞬间（本轮展示数涨 1）
        // At t = 1.02 seg returns 0, so the scale jumps to 1.5 and eases back to 1 by 1.42, with
        // an easeOutBack dip below 1 along the way.
        val burnPop = if (flamePop) lerp(1.5f, 1f, seg(t, 1.02f, 1.42f, ::easeOutBack)) else 1f
        // +1：1.06 起浮现，3.0–3.5 淡出
        val plusOne = seg(t, 1.06f, 1.5f, ::easeOutBack)
        // Multiplying by plusOne ties the fade to the entrance, so alpha is 0 before 1.06 and
        // after 3.5.
        val plusOneAlpha = (1f - seg(t, 3.0f, 3.5f, ::easeInCubic)) * plusOne
        val sPerfect = seg(t, 1.3f, 1.7f, ::easeOutCubic) // 成就肩章与收起提示，1.3→1.7 淡入
        // 数字烧大后展示数 +1
        val streakShown = if (flamePop) snapshot.streak else maxOf(0, snapshot.streak - 1)

        // 整屏点击立即收起（无水波纹）—— MutableInteractionSource + indication=null
        val interaction = remember { MutableInteractionSource() }
        // Passing indication = null with an explicit interaction source removes the ripple, and a
        // tap anywhere calls onClose.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .warmDotBackground()
                .clickable(interactionSource = interaction, indication = null, onClick = onClose),
            contentAlignment = Alignment.Center,
        ) {
            // 暖色火光径向渐变背景
            Box(
                modifier = Modifier.fillMaxSize().background(
                    Brush.radialGradient(
                        listOf(c.primary.copy(alpha = 0.20f * sGlow), Color.Transparent),
                        radius = 900f,
                    ),
                ),
            )

            // 整体居中：🔥 → 每日签到 → 连续签到 → 肩章 → 收起提示
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
                // 🔥 主图标：弹入 + 摆动
                Text(
                    text = "🔥",
                    fontSize = 92.sp,
                    modifier = Modifier.graphicsLayer {
                        // The flame grows from 0.2 to full size as it fades in, following sFire's
                        // overshoot.
                        val s = lerp(0.2f, 1f, sFire)
                        scaleX = s; scaleY = s; alpha = sFire; translationY = sFlames
                    },
                )
                Spacer(Modifier.size(20.dp))

                // 「每日签到」上浮淡入
                Text(
                    text = stringResource(R.string.checkin_title),
                    fontSize = 38.sp,
                    fontWeight = FontWeight.Black,
                    color = c.primary,
                    modifier = Modifier.graphicsLayer { alpha = sTitle; translationY = (1f - sTitle) * 14f },
                )
                Spacer(Modifier.size(14.dp))

                // 「连续签到 n 天」：前缀 / 数字（烧大回弹）/ 后缀；右上角 +1 飘出
                Box(contentAlignment = Alignment.TopStart) {
                    // The Row's alpha fades all three texts together, but only the number gets the
                    // burnPop scale.
                    Row(modifier = Modifier.graphicsLayer { alpha = sStreak }, verticalAlignment = Alignment.Bottom) {
                        Text(
                            text = stringResource(R.string.checkin_streak_prefix),
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold,
                            color = c.ink,
                        )
                    // 数字：烧大后回弹
                    Text(
                        text = "$streakShown",
                        fontSize = 92.sp,
                        fontWeight = FontWeight.Black,
                        fontFamily = NunitoRounded,
                        color = c.primary,
                        modifier = Modifier.graphicsLayer { scaleX = burnPop; scaleY = burnPop },
                    )
                        Text(
                            text = stringResource(R.string.checkin_streak_suffix),
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold,
                            color = c.ink,
                        )
                    }
                    // +1：右上角上浮后淡出
                    if (plusOneAlpha > 0f) {
                        // The floater is placed at the top end of the streak Box, so it sits over
                        // the right edge of the row.
                        Text(
                            text = "+1",
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Black,
                            color = celebrationMint,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .graphicsLayer {
                                    alpha = plusOneAlpha
                                    // Moves up from 34 px to 2 px as plusOne goes from 0 to 1.
                                    translationY = lerp(34f, 2f, plusOne)
                                },
                        )
                    }
                }

                // 成就肩章：全勤一周时显示
                if (snapshot.isPerfectWeek) {
                    // The spacer and badge are added only for a perfect week. Otherwise the tap
                    // hint follows the streak row directly.
                    Spacer(Modifier.size(20.dp))
                    Text(
                        text = stringResource(R.string.checkin_perfect_week),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        color = c.primary,
                        modifier = Modifier
                            .graphicsLayer { alpha = sPerfect }
                            .clip(RoundedCornerShape(999.dp))
                            .background(c.primary.copy(alpha = 0.12f))
                            .padding(horizontal = 22.dp, vertical = 11.dp),
                    )
                }

                // 收起提示
                Spacer(Modifier.size(28.dp))
                // Shares sPerfect timing with the badge but tops out at 0.9 alpha.
                Text(
                    text = stringResource(R.string.checkin_tap_to_close),
                    fontSize = 11.sp,
                    color = c.inkSoft,
                    modifier = Modifier.graphicsLayer { alpha = sPerfect * 0.9f },
                )
            }

            // 彩纸撒落（降级时不绘制）
            if (!degraded) {
                // The canvas reads the time state during drawing, so confetti advances each frame.
                Canvas(modifier = Modifier.fillMaxSize()) {
                    drawWarmConfetti(this, time.floatValue, size)
                }
            }
        }
    }
}

/** 签到庆祝音效：enabled 时播放一次。 */
@Composable
fun CheckInSoundEffect(enabled: Boolean) {
    val player = LocalSoundPlayer.current
    // Keyed on enabled, so the sound plays on first composition when enabled, or when enabled
    // turns true, but not on ordinary recomposition.
    LaunchedEffect(enabled) {
        if (enabled) player.play(CHECKIN_SOUND_RAW_NAME)
    }
}

// ── 以下：分镜时间工具（t 单位秒；a,b 为各段起止秒）─────────────────────

/** 把时间 t 映射到 [a,b] 区段并走 ease，区段外钳到 0 / 1；ease 默认 easeOutCubic。 */
private fun seg(t: Float, a: Float, b: Float, ease: (Float) -> Float = ::easeOutCubic): Float {
    // Before a segment starts its value is 0, and after it ends the value is 1. For example,
    // seg(1.2, 1.02, 1.42) maps to p = 0.45 before easing.
    if (t <= a) return 0f
    if (t >= b) return 1f
    return ease((t - a) / (b - a))
}

/**
 * No clamping: t above 1 from easeOutBack extrapolates past b.
 */
private fun lerp(a: Float, b: Float, t: Float): Float = a + (b - a) * t

/** cubic 缓出。 */
private fun easeOutCubic(p: Float): Float = 1f - (1f - p) * (1f - p) * (1f - p)

/** back 缓出（带超调回弹）。 */
private fun easeOutBack(p: Float): Float {
    // The constant sets the overshoot size. At p = 0 the result is 1 − 2.70158 + 1.70158 = 0, and
    // at p = 1 it is 1.
    val c = 1.70158f
    val x = p - 1f
    return 1f + (c + 1f) * x * x * x + c * x * x
}

/** cubic 缓入。 */
private fun easeInCubic(p: Float): Float = p * p * p
