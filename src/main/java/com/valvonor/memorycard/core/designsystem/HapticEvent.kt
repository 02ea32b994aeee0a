/*
 * Lists the semantic feedback events the UI can play. HapticMapping turns each event into a
 * platform feedback constant, and HapticGate decides whether it fires at all.
 */
package com.valvonor.memorycard.core.designsystem

/**
 * 全局触觉事件。UI 仅播放事件，不持有强度/时长数值；
 * 映射到平台 `HapticFeedbackConstants` 于 [rememberAppHaptics] / [HapticMapping]。
 */
public enum class HapticEvent {
    CARD_FLIP,
    GRADE_REMEMBERED,
    GRADE_FORGOT,
    MASTERY_CROSSED,
    UNDO,
    REVIEW_COMPLETE,
    FLOW_PHASE_ADVANCE,
    POMODORO_START,
    POMODORO_PAUSE,
    POMODORO_FINISH,
    REWARD_SETTLED,
    TOGGLE_ON,
    TOGGLE_OFF,
    ACTION_CONFIRMED,
    ACTION_DESTRUCTIVE,
    SELECTION_CHANGED,
    DECK_SKIP,
}
