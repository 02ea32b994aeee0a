package com.valvonor.memorycard.feature.settings

/** Which value picker is currently open (only one at a time). */
internal enum class Picker {
    /**
     * NONE means no picker is open. A single value enforces at most one at a time.
     */
    NONE,
    THEME,
    POMODORO,
    ALARM,
    TARGET,
    HERO,
    REMINDER,
    NEW_CARD,
    AVATAR_STYLE,
}
