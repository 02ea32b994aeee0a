/*
 * Turns a semantic MotionToken into a Compose animation spec. resolve first collapses any token to
 * REDUCED when reduce-motion is on, then floatSpec or offsetSpec picks a spring or a linear tween
 * built from the Tuning constants. Both builders read the same constants, so a Float animation and
 * an IntOffset animation on one token move alike. offsetSpec only adds a pixel visibility
 * threshold to its springs.
 */
package com.valvonor.memorycard.core.designsystem

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset

/**
 * Pure motion resolution. The `when` over [MotionToken] is exhaustive, so adding a token
 * without specifying its animation spec is a compile error.
 */
object Motion {
    /**
     * The flag overrides the token: resolve(PLAYFUL, true) gives REDUCED, while resolve(PLAYFUL,
     * false) gives PLAYFUL.
     */
    fun resolve(token: MotionToken, reduceMotion: Boolean): MotionToken =
        if (reduceMotion) MotionToken.REDUCED else token

    /**
     * reduceMotion defaults to false, so a call that omits the user's preference always gets the
     * token's own spring.
     */
    fun floatSpec(token: MotionToken, reduceMotion: Boolean = false): FiniteAnimationSpec<Float> =
        when (resolve(token, reduceMotion)) {
            MotionToken.STANDARD ->
                spring(
                    dampingRatio = Tuning.STANDARD_DAMPING,
                    stiffness = Tuning.STANDARD_STIFFNESS,
                )
            // Damping 1 is critically damped, so with stiffness 1500 this spring settles fast
            // without overshoot.
            MotionToken.SNAPPY ->
                spring(
                    dampingRatio = Tuning.SNAPPY_DAMPING,
                    stiffness = Tuning.SNAPPY_STIFFNESS,
                )
            MotionToken.GENTLE ->
                spring(
                    dampingRatio = Tuning.GENTLE_DAMPING,
                    stiffness = Tuning.GENTLE_STIFFNESS,
                )
            // Damping 0.55 is well below 1, so this spring overshoots and bounces visibly before
            // settling.
            MotionToken.PLAYFUL ->
                spring(
                    dampingRatio = Tuning.PLAYFUL_DAMPING,
                    stiffness = Tuning.PLAYFUL_STIFFNESS,
                )
            // Uses a 120 ms linear tween instead of a spring, so the motion has a fixed end time
            // and no overshoot.
            MotionToken.REDUCED ->
                tween(
                    durationMillis = Tuning.REDUCED_DURATION_MS,
                    easing = LinearEasing,
                )
        }

    fun offsetSpec(token: MotionToken, reduceMotion: Boolean = false): FiniteAnimationSpec<IntOffset> =
        when (resolve(token, reduceMotion)) {
            // IntOffset.VisibilityThreshold lets the spring stop once it is within one pixel of
            // its target on each axis.
            MotionToken.STANDARD ->
                spring(
                    dampingRatio = Tuning.STANDARD_DAMPING,
                    stiffness = Tuning.STANDARD_STIFFNESS,
                    visibilityThreshold = IntOffset.VisibilityThreshold,
                )
            MotionToken.SNAPPY ->
                spring(
                    dampingRatio = Tuning.SNAPPY_DAMPING,
                    stiffness = Tuning.SNAPPY_STIFFNESS,
                    visibilityThreshold = IntOffset.VisibilityThreshold,
                )
            MotionToken.GENTLE ->
                spring(
                    dampingRatio = Tuning.GENTLE_DAMPING,
                    stiffness = Tuning.GENTLE_STIFFNESS,
                    visibilityThreshold = IntOffset.VisibilityThreshold,
                )
            MotionToken.PLAYFUL ->
                spring(
                    dampingRatio = Tuning.PLAYFUL_DAMPING,
                    stiffness = Tuning.PLAYFUL_STIFFNESS,
                    visibilityThreshold = IntOffset.VisibilityThreshold,
                )
            MotionToken.REDUCED ->
                tween(
                    durationMillis = Tuning.REDUCED_DURATION_MS,
                    easing = LinearEasing,
                )
        }

    /** Numeric tuning shared by specs, transitions, and motion-sensitive components. */
    object Tuning {
        const val STANDARD_DAMPING = 0.9f
        const val STANDARD_STIFFNESS = 400f
        const val SNAPPY_DAMPING = 1f
        const val SNAPPY_STIFFNESS = 1500f
        const val GENTLE_DAMPING = 0.9f
        const val GENTLE_STIFFNESS = 200f
        const val PLAYFUL_DAMPING = 0.55f
        const val PLAYFUL_STIFFNESS = 400f
        const val REDUCED_DURATION_MS = 120

        /**
         * Constants from here down are not read by floatSpec or offsetSpec.
         */
        const val NAV_FADE_IN_MS = 210
        const val NAV_FADE_OUT_MS = 90
        const val NAV_SLIDE_FRACTION = 1f
        const val NUMBER_ROLL_SLIDE_FRACTION = 0.6f
        const val SCROLL_EDGE_FADE_DP = 24
        const val FLIP_CAMERA_DISTANCE = 6f
    }
}
