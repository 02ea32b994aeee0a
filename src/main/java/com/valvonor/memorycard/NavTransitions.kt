/*
 * Builds the enter, exit, pop-enter and pop-exit transitions for navigation between back-stack
 * entries. Each builder first checks reduceMotion and, if it is set, returns a plain fade with the
 * REDUCED spec. Otherwise it classifies the initial and target routes with NavTransitionRules and,
 * based on the kind returned, picks a fade-through, a horizontal shared-axis slide or a vertical
 * slide-up. For a fade-through, the 90ms fade-out of the exit ends exactly when the delayed
 * fade-in of the enter starts.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

import com.valvonor.memorycard.core.designsystem.Motion
import com.valvonor.memorycard.core.designsystem.MotionToken

/*
 * Nav 过渡动画 + 减弱动效开关。
 *
 * 过渡种类由 [NavTransitionRules] 按 (初始路由分类, 目标路由分类) 决定；
 * 减弱动效打开时一律只做 REDUCED 的淡入 / 淡出。
 */

/** 默认 fadeThrough 的淡入半段时长。 */
private const val FADE_THROUGH_FADE_IN_MS = 210

/** 默认 fadeThrough 的淡出半段时长（嵌在淡入之前，前 90ms 只做淡出 → 视觉是利落的“穿淡出”）。 */
private const val FADE_THROUGH_FADE_OUT_MS = 90

/**
 * Delaying by the fade-out length keeps the incoming page invisible until the outgoing one is
 * gone: it starts at 90ms and is fully shown at 300ms (90 + 210).
 */
private fun fadeThroughIn(): EnterTransition =
    fadeIn(
        tween(
            durationMillis = FADE_THROUGH_FADE_IN_MS,
            delayMillis = FADE_THROUGH_FADE_OUT_MS,
        ),
    )

/**
 * Has no delay, so it runs over 0–90ms, the window that fadeThroughIn waits out.
 */
private fun fadeThroughOut(): ExitTransition =
    fadeOut(tween(durationMillis = FADE_THROUGH_FADE_OUT_MS))

@Suppress("unused")
fun AnimatedContentTransitionScope<NavBackStackEntry>.valvonorEnter(
    reduceMotion: Boolean,
): EnterTransition {
    // Returns before any route classification, so with reduced motion the kind of navigation never
    // changes the animation.
    if (reduceMotion) return Motion.floatSpec(MotionToken.REDUCED).let { fadeIn(it) }
    // In this scope initialState is the entry being left and targetState the entry being shown, so
    // the two classes reach kindFor in navigation order.
    val kind = NavTransitionRules.kindFor(
        NavTransitionRules.classOf(initialState.destination.route),
        NavTransitionRules.classOf(targetState.destination.route),
    )
    return when (kind) {
        NavTransitionKind.FADE_THROUGH -> fadeThroughIn()
        // Start pairs with the Start exit in valvonorExit, so both pages move the same way along
        // the axis; plus runs the slide and the fade together.
        NavTransitionKind.SHARED_AXIS_X -> slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Start,
            Motion.offsetSpec(MotionToken.GENTLE),
            ::slideOffset,
        ).plus(fadeIn(Motion.floatSpec(MotionToken.GENTLE)))
        // Only the new page moves: it rises from a full container height below while fading in,
        // and the covered page stays in place.
        NavTransitionKind.SLIDE_UP -> slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Up,
            Motion.offsetSpec(MotionToken.GENTLE),
            ::slideOffset,
        ).plus(fadeIn(Motion.floatSpec(MotionToken.GENTLE)))
    }
}

@Suppress("unused")
fun AnimatedContentTransitionScope<NavBackStackEntry>.valvonorExit(
    reduceMotion: Boolean,
): ExitTransition {
    if (reduceMotion) return Motion.floatSpec(MotionToken.REDUCED).let { fadeOut(it) }
    val kind = NavTransitionRules.kindFor(
        NavTransitionRules.classOf(initialState.destination.route),
        NavTransitionRules.classOf(targetState.destination.route),
    )
    return when (kind) {
        NavTransitionKind.FADE_THROUGH -> fadeThroughOut()
        NavTransitionKind.SHARED_AXIS_X -> slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Start,
            Motion.offsetSpec(MotionToken.GENTLE),
            ::slideOffset,
        ).plus(fadeOut(Motion.floatSpec(MotionToken.GENTLE)))
        // SLIDE_UP：被覆盖的页面原地淡出。
        NavTransitionKind.SLIDE_UP -> fadeOut(Motion.floatSpec(MotionToken.GENTLE))
    }
}

@Suppress("unused")
fun AnimatedContentTransitionScope<NavBackStackEntry>.valvonorPopEnter(
    reduceMotion: Boolean,
): EnterTransition {
    if (reduceMotion) return Motion.floatSpec(MotionToken.REDUCED).let { fadeIn(it) }
    // In a pop, initialState is the page being removed and targetState is the page returning
    // underneath it.
    val kind = NavTransitionRules.kindFor(
        NavTransitionRules.classOf(initialState.destination.route),
        NavTransitionRules.classOf(targetState.destination.route),
    )
    return when (kind) {
        NavTransitionKind.FADE_THROUGH -> fadeThroughIn()
        // End is the mirror of valvonorEnter's Start, so the returning page comes back from the side
        // it left.
        NavTransitionKind.SHARED_AXIS_X -> slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.End,
            Motion.offsetSpec(MotionToken.GENTLE),
            ::slideOffset,
        ).plus(fadeIn(Motion.floatSpec(MotionToken.GENTLE)))
        // SLIDE_UP 返回：底下页面原地淡回。
        NavTransitionKind.SLIDE_UP -> fadeIn(Motion.floatSpec(MotionToken.GENTLE))
    }
}

@Suppress("unused")
fun AnimatedContentTransitionScope<NavBackStackEntry>.valvonorPopExit(
    reduceMotion: Boolean,
): ExitTransition {
    if (reduceMotion) return Motion.floatSpec(MotionToken.REDUCED).let { fadeOut(it) }
    val kind = NavTransitionRules.kindFor(
        NavTransitionRules.classOf(initialState.destination.route),
        NavTransitionRules.classOf(targetState.destination.route),
    )
    return when (kind) {
        NavTransitionKind.FADE_THROUGH -> fadeThroughOut()
        // End mirrors valvonorExit, so both pages move toward End together, the reverse of the
        // forward navigation.
        NavTransitionKind.SHARED_AXIS_X -> slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.End,
            Motion.offsetSpec(MotionToken.GENTLE),
            ::slideOffset,
        ).plus(fadeOut(Motion.floatSpec(MotionToken.GENTLE)))
        // SLIDE_UP 返回：上层向下滑出 + 淡出。
        NavTransitionKind.SLIDE_UP -> slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Down,
            Motion.offsetSpec(MotionToken.GENTLE),
            ::slideOffset,
        ).plus(fadeOut(Motion.floatSpec(MotionToken.GENTLE)))
    }
}

/** Slide offset: the full container width/height. */
private fun slideOffset(full: Int): Int = (full * 1.0f).toInt()
