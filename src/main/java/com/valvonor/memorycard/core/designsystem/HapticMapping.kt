/*
 * Maps each HapticEvent to an integer feedback constant. It picks a newer constant when sdkInt is
 * at or above a threshold and an older fallback otherwise. The result is what rememberAppHaptics
 * passes to performHapticFeedback.
 */
package com.valvonor.memorycard.core.designsystem

/** 平台常量映射（纯函数 JVM 可测）。 */
public object HapticMapping {
    public fun constantFor(event: HapticEvent, sdkInt: Int): Int? = when (event) {
        // Two thresholds apply. API_U gates SEGMENT_TICK and the toggle constants, and API_R gates
        // CONFIRM, REJECT and the gesture constants. For example, CARD_FLIP yields CLOCK_TICK at
        // sdkInt 33 and SEGMENT_TICK at 34.
        HapticEvent.CARD_FLIP -> if (sdkInt >= API_U) SEGMENT_TICK else CLOCK_TICK
        HapticEvent.GRADE_REMEMBERED -> if (sdkInt >= API_R) CONFIRM else VIRTUAL_KEY
        HapticEvent.GRADE_FORGOT -> if (sdkInt >= API_R) REJECT else VIRTUAL_KEY
        // These three events use LONG_PRESS on every SDK level, with no version check.
        HapticEvent.MASTERY_CROSSED,
        HapticEvent.POMODORO_FINISH,
        HapticEvent.REWARD_SETTLED,
        -> LONG_PRESS
        HapticEvent.UNDO -> if (sdkInt >= API_R) GESTURE_END else KEYBOARD_TAP
        HapticEvent.REVIEW_COMPLETE -> if (sdkInt >= API_R) CONFIRM else LONG_PRESS
        HapticEvent.FLOW_PHASE_ADVANCE -> if (sdkInt >= API_R) GESTURE_START else KEYBOARD_TAP
        HapticEvent.POMODORO_START -> if (sdkInt >= API_R) GESTURE_START else VIRTUAL_KEY
        HapticEvent.POMODORO_PAUSE -> if (sdkInt >= API_R) GESTURE_END else VIRTUAL_KEY
        HapticEvent.TOGGLE_ON -> if (sdkInt >= API_U) TOGGLE_ON_API34 else KEYBOARD_TAP
        HapticEvent.TOGGLE_OFF -> if (sdkInt >= API_U) TOGGLE_OFF_API34 else KEYBOARD_TAP
        HapticEvent.ACTION_CONFIRMED -> if (sdkInt >= API_R) CONFIRM else VIRTUAL_KEY
        HapticEvent.ACTION_DESTRUCTIVE -> if (sdkInt >= API_R) REJECT else LONG_PRESS
        HapticEvent.SELECTION_CHANGED -> if (sdkInt >= API_U) SEGMENT_TICK else CLOCK_TICK
        HapticEvent.DECK_SKIP -> if (sdkInt >= API_R) GESTURE_END else KEYBOARD_TAP
    }

    /**
     * These values are passed unchanged to the view, so they must match the platform's feedback
     * constant numbers.
     */
    private const val API_U = 34
    private const val API_R = 30
    private const val LONG_PRESS = 0
    private const val VIRTUAL_KEY = 1
    private const val KEYBOARD_TAP = 3
    private const val CLOCK_TICK = 4
    private const val GESTURE_START = 12
    private const val GESTURE_END = 13
    private const val CONFIRM = 16
    private const val REJECT = 17
    private const val TOGGLE_ON_API34 = 21
    private const val TOGGLE_OFF_API34 = 22
    private const val SEGMENT_TICK = 26
}
