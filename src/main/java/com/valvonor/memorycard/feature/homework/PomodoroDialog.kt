/*
 * Names the pomodoro prompt now shown, with None meaning no dialog.
 */
package com.valvonor.memorycard.feature.homework

enum class PomodoroDialog { None, EndEyeBreak, FinishOrBreak, BreakPicker, GoalPrompt, ContinuePrompt, RestEndPrompt }
