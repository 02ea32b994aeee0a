package com.valvonor.memorycard.feature.homework

import com.valvonor.memorycard.core.algorithm.GrowthOutcome
import com.valvonor.memorycard.core.algorithm.HomeworkPhase

/**
 * 作业闭环的全部 UI 状态。
 */
data class HomeworkFlowUiState(
    val loading: Boolean = true,
    val phase: HomeworkPhase = HomeworkPhase.BEFORE,
    val subjectName: String = "",
    val subjectPlainName: String = "",
    val goalText: String = "",        // 任务卡原文
    val timeText: String = "",        // 时间行原文
    val progress: Double = 1.0,       // 倒计时进度
    val isFinished: Boolean = false,  // 倒计时是否走完
    val isRunning: Boolean = false,
    val showEyeReminder: Boolean = false,
    val pomodoroDialog: PomodoroDialog = PomodoroDialog.None,
    // === 番茄休息 ===
    val isResting: Boolean = false,
    val restTimeText: String = "",    // 休息剩余时间
    val restProgress: Double = 1.0,   // 休息进度
    val pickedBreakMinutes: Int = 5,
    // === 完成态 ===
    val showSparkCapture: Boolean = false,   // 闪卡素材采集
    val sparkCount: Int = 0,
    val awayDurations: List<Int> = emptyList(),
    val litCaption: String = "",      // 点亮瞬间下方文案
    val fillFraction: Double = 0.0,
    val entries: List<ReflectionDraftUi> = emptyList(),
    val focusedEntryId: String? = null,
    val rewardOutcome: GrowthOutcome? = null,
    val avatarStyle: String = "tree",
)
