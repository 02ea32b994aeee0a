/*
 * Shows the reward screen after a task advances. A gradient pop card shows the title, XP and
 * streak, plus optional pills for a level-up, a streak multiplier and a makeup card. Below it come
 * the avatar stage card, a badge card when badges were unlocked, and a done button, with confetti
 * drawn over everything. When the screen enters composition it plays a reward haptic and a
 * completion sound once each. The degraded flag is read once and passed to both PopCard and
 * WarmConfetti. An avatarStyle of exactly "core" switches the palette, the emoji and the avatar
 * label, and every other value gets the default styling.
 */
package com.valvonor.memorycard.feature.homework

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.algorithm.Badge
import com.valvonor.memorycard.core.algorithm.GrowthCatalog
import com.valvonor.memorycard.core.algorithm.GrowthOutcome
import com.valvonor.memorycard.core.algorithm.GrowthStreak
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.LocalSoundPlayer
import com.valvonor.memorycard.core.designsystem.WarmConfetti
import com.valvonor.memorycard.core.designsystem.rememberCelebrationDegraded
import com.valvonor.memorycard.core.designsystem.warmDotBackground
import com.valvonor.memorycard.core.designsystem.components.PrimaryButton
import com.valvonor.memorycard.core.designsystem.components.WarmCard

/** 预制完成音的 raw 资源名。 */
const val COMPLETION_SOUND_RAW_NAME = "completion_sound"

/**
 * 任务推进正反馈：XP / 加速倍率 / 等级 pill / 补签卡 / 新徽章。
 * 品牌色渐变弹出卡 + 成长阶段卡 + 新徽章卡 + 全屏暖色纸屑（[WarmConfetti]）。
 */
@Composable
fun RewardScreen(
    outcome: GrowthOutcome,
    subject: String?,
    avatarStyle: String,
    onDone: () -> Unit,
) {
    // Computed once here and handed to both the pop card and the confetti, so the pulse and the
    // confetti degrade together from the same value.
    val degraded = rememberCelebrationDegraded() // 动效降级：弹出卡不脉冲
    val haptics = LocalAppHaptics.current
    // The Unit key means the haptic fires only when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { haptics.play(HapticEvent.REWARD_SETTLED) }
    CompletionSoundEffect() // 预制完成音
    // The Column is the first child and WarmConfetti comes after it, so the confetti is drawn on
    // top of the scrolling content.
    Box(Modifier.fillMaxSize().warmDotBackground()) { // 点阵背景
    // safeDrawingPadding comes before verticalScroll, which keeps the viewport clear of the system
    // bars. The paddings after the scroll sit inside the scrolled content, so the 32dp bottom gap
    // is only reached at the end of the scroll.
    Column(
        Modifier
            .fillMaxSize()
            .safeDrawingPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PopCard(outcome = outcome, subject = subject, avatarStyle = avatarStyle, degraded = degraded)
        Spacer(Modifier.height(16.dp))
        AvatarCard(avatarStyle = avatarStyle, level = outcome.newLevel)
        // With an empty badge list both the card and its 16dp spacer are skipped, leaving only the
        // 18dp gap above the button.
        if (outcome.newlyUnlockedBadges.isNotEmpty()) {
            Spacer(Modifier.height(16.dp))
            NewBadgeCard(badges = outcome.newlyUnlockedBadges)
        }
        Spacer(Modifier.height(18.dp))
        PrimaryButton(stringResource(R.string.reward_cta), onDone)
    }
    WarmConfetti(Modifier.fillMaxSize(), degraded) // 全屏纸屑
    } // end background Box
}

/**
 * The same shape is passed to shadow and background so the shadow outline matches the filled card.
 */
private val popShape = RoundedCornerShape(26.dp)

@Composable
private fun PopCard(outcome: GrowthOutcome, subject: String?, avatarStyle: String, degraded: Boolean) {
    val colors = ValvonorTheme.colors
    // This is an exact string match. "Core" or any other value falls to the sky/primary gradient
    // and the primaryDeep shadow.
    val isCore = avatarStyle == "core"
    val gradient = Brush.verticalGradient(
        if (isCore) listOf(Color(0xFF7C3AED), colors.grape) else listOf(colors.sky, colors.primary),
    )
    val shadowColor = (if (isCore) colors.grape else colors.primaryDeep).copy(alpha = 0.4f)
    // When degraded, no infinite transition is created at all and the emoji stays at scale 1.
    val scale = if (degraded) { // 降级态不脉冲
        1f
    } else {
        val transition = rememberInfiniteTransition("reward-pulse")
        // Scale runs from 1 to 1.12 over 1600ms and then back again (Reverse), so one full pulse
        // cycle takes 3200ms.
        val s by transition.animateFloat(
            1f, 1.12f,
            infiniteRepeatable(tween(1600), RepeatMode.Reverse),
            "reward-pulse-scale",
        )
        s
    }
    Column(
        Modifier
            .fillMaxWidth()
            .shadow(14.dp, popShape, ambientColor = shadowColor, spotColor = shadowColor)
            .background(gradient, popShape)
            .padding(horizontal = 20.dp, vertical = 30.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the emoji pulses. Modifier.scale acts at draw time and does not change the measured
        // size, so the title and pills below do not shift.
        Text(if (isCore) "⚡" else "🎉", fontSize = 70.sp, modifier = Modifier.scale(scale))
        // A null subject picks the generic title. Any non-null value, even an empty one, is
        // formatted into the subject title.
        val title = subject?.let { stringResource(R.string.reward_title_subject, it) }
            ?: stringResource(R.string.reward_title_generic)
        Text(
            title,
            color = Color.White, fontWeight = FontWeight.Bold, fontSize = 26.sp, textAlign = TextAlign.Center,
        )
        Text(
            stringResource(R.string.reward_xp_streak, outcome.xpGained, outcome.newStreak),
            color = Color.White, fontSize = 15.sp,
        )
        if (outcome.didLevelUp) {
            PopPill(stringResource(R.string.reward_pill_levelup, outcome.newLevel))
        }
        // The check is strictly greater than 1.0, so a multiplier of exactly 1.0 shows no pill,
        // while 1.5 shows the label from multiplierLabel.
        if (outcome.streakMultiplier > 1.0) {
            PopPill(
                stringResource(
                    R.string.reward_pill_multiplier,
                    GrowthStreak.multiplierLabel(outcome.streakMultiplier),
                ),
            )
        }
        // Pills stack vertically, 8dp apart, in this order: level-up, multiplier, makeup.
        if (outcome.earnedMakeupCard) PopPill(stringResource(R.string.reward_pill_makeup))
    }
}

@Composable
private fun PopPill(label: String) {
    // A 99dp corner radius is more than half the pill height, so both ends come out fully rounded.
    Text(
        label,
        Modifier
            .clip(RoundedCornerShape(99.dp))
            .background(Color.White.copy(alpha = 0.25f))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = Color.White, fontWeight = FontWeight.Bold, fontSize = 13.sp,
    )
}

/** 阶段展示：emoji + 隐喻名。 */
@Composable
private fun AvatarCard(avatarStyle: String, level: Int) {
    val colors = ValvonorTheme.colors
    val isCore = avatarStyle == "core"
    val stages = GrowthCatalog.avatarStages(avatarStyle)
    // The stage index comes from the level alone and does not depend on the style. The style only
    // picks which stage list is read.
    val index = GrowthCatalog.avatarStageIndex(level)
    val stage = stages.getOrNull(index)
    WarmCard(Modifier.fillMaxWidth(), padding = 22.dp) {
        Text(stage?.emoji ?: "🌳", fontSize = 70.sp, modifier = Modifier.align(Alignment.CenterHorizontally))
        Spacer(Modifier.height(6.dp))
        // The label depends only on the style, not on the stage reached.
        Text(
            stringResource(if (isCore) R.string.reward_avatar_core else R.string.reward_avatar_tree),
            color = colors.ink, fontWeight = FontWeight.Bold, fontSize = 15.sp,
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )
    }
}

@Composable
private fun NewBadgeCard(badges: List<Badge>) {
    val colors = ValvonorTheme.colors
    WarmCard(Modifier.fillMaxWidth(), padding = 18.dp) {
        Text(stringResource(R.string.reward_badges_unlocked), color = colors.ink, fontWeight = FontWeight.Bold, fontSize = 15.sp)
        Spacer(Modifier.height(12.dp))
        // FlowRow wraps badges onto new rows when they overflow the width, keeping 14dp between
        // badges and 12dp between rows.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            badges.forEach { badge ->
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Box(
                        Modifier.size(58.dp).clip(CircleShape).background(colors.sunsetSoft),
                        contentAlignment = Alignment.Center,
                    ) { Text(badge.emoji, fontSize = 32.sp) }
                    Spacer(Modifier.height(6.dp))
                    // Names are limited to one line and end with an ellipsis when clipped. The
                    // column wraps its content, so a long name widens its own badge column.
                    Text(
                        badge.name,
                        color = colors.ink, fontWeight = FontWeight.Bold, fontSize = 11.sp,
                        maxLines = 1, overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

/** 进入时播放一次预制完成音。 */
@Composable
fun CompletionSoundEffect() {
    val player = LocalSoundPlayer.current
    // The Unit key plays the sound once for each time this composable enters composition. Leaving
    // and re-entering composition plays it again.
    LaunchedEffect(Unit) { player.play(COMPLETION_SOUND_RAW_NAME) }
}
