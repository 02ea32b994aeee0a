/*
 * Counts down a focus session from wall-clock differences instead of ticks. start sets a run
 * anchor, refresh adds the anchor-to-now span to the settled seconds, and pause folds that span
 * into the settled total. elapsedSeconds, the one-time eye reminder and the auto-stop at the end
 * change only when refresh runs. takeUnsavedSeconds hands out progress as increments, and
 * markAway/markReturn log absence spans separately from the countdown.
 */
package com.valvonor.memorycard.core.algorithm

import java.time.Duration
import java.time.Instant
import kotlin.math.max

/**
 * 专注番茄计时器的状态机与护眼提醒规则。
 * 挂钟时间作为唯一真相，而非主动 tick++：已走时长由运行锚点与当前时间之差累加得出。
 * markAway 记录离开时刻；markReturn 在离开时长大于 0 时追加一段时长。
 */
class PomodoroTimer(
    minutes: Int,
    initialElapsedSeconds: Int = 0,
    val now: () -> Instant,
) {
    /**
     * Minutes below 1 count as 1, so 0 gives 60 seconds.
     */
    val totalSeconds: Int = max(1, minutes) * 60
    var elapsedSeconds: Int = initialElapsedSeconds.coerceIn(0, totalSeconds)
        private set
    var isRunning: Boolean = false
        private set

    /** 已走时长达到 20 分钟且总时长至少余 8 分钟时，显示一次中途护眼提醒。 */
    var showEyeReminder: Boolean = false
        private set

    private val _awayDurations = mutableListOf<Int>()
    val awayDurations: List<Int> get() = _awayDurations.toList()
    val awayCount: Int get() = _awayDurations.size

    private var runAnchor: Instant? = null
    private var accumulated: Int = elapsedSeconds
    private var awayAnchor: Instant? = null
    /**
     * The cursor starts at the restored value, so seconds that were already restored are not
     * returned again as unsaved.
     */
    private var savedSeconds: Int = elapsedSeconds
    private var midReminderShown: Boolean = false

    val remainingSeconds: Int get() = max(0, totalSeconds - elapsedSeconds)
    val isFinished: Boolean get() = elapsedSeconds >= totalSeconds
    val progress: Double get() =
        if (totalSeconds > 0) remainingSeconds.toDouble() / totalSeconds.toDouble() else 0.0
    val timeText: String get() {
        val m = remainingSeconds / 60
        val s = remainingSeconds % 60
        return "%02d:%02d".format(m, s)
    }

    private fun currentSegmentSeconds(): Int {
        val anchor = runAnchor ?: return 0
        // A clock that moves backwards gives a negative span, which counts as 0.
        val seconds = Duration.between(anchor, now()).seconds.toInt()
        return max(0, seconds)
    }

    private fun settleRunSegment() {
        accumulated = (accumulated + currentSegmentSeconds()).coerceIn(0, totalSeconds)
        runAnchor = null
    }

    fun start() {
        if (isRunning || isFinished) return
        runAnchor = now()
        isRunning = true
        refresh()
    }

    fun pause() {
        settleRunSegment()
        isRunning = false
        refresh()
    }

    fun reset() {
        // pause settles any running segment first, so no anchor survives into the zeroed state.
        pause()
        accumulated = 0
        savedSeconds = 0
        runAnchor = null
        elapsedSeconds = 0
        showEyeReminder = false
        midReminderShown = false
        _awayDurations.clear()
        awayAnchor = null
    }

    fun refresh() {
        elapsedSeconds = (accumulated + currentSegmentSeconds()).coerceIn(0, totalSeconds)
        if (!midReminderShown && shouldShowMidEyeReminder(elapsedSeconds, totalSeconds)) {
            showEyeReminder = true
            midReminderShown = true
        }
        // pause calls refresh again; isRunning is already false by then, so this branch does not
        // repeat.
        if (isFinished && isRunning) pause()
    }

    /** 返回自上一次调用以来走过的时长，并把 saved 游标前进 —— 用作部分提交的 delta。 */
    fun takeUnsavedSeconds(): Int {
        val delta = elapsedSeconds - savedSeconds
        savedSeconds = elapsedSeconds
        return delta
    }

    fun dismissEyeReminder() {
        showEyeReminder = false
    }

    fun markAway() {
        awayAnchor = now()
    }

    fun markReturn() {
        val anchor = awayAnchor ?: return
        val seconds = Duration.between(anchor, now()).seconds.toInt()
        val value = max(0, seconds)
        // Returning without markAway does nothing, and zero-second absences are not logged.
        if (value > 0) _awayDurations.add(value)
        awayAnchor = null
    }

    companion object {
        fun shouldShowMidEyeReminder(elapsed: Int, total: Int): Boolean {
            // A 25-minute total leaves 300 s after minute 20, under 480, so it never shows; a
            // 30-minute total shows it at 1200 s.
            return elapsed >= 20 * 60 && total - 20 * 60 >= 8 * 60
        }

        /** 从已记录的专注秒数中扣除已完成轮次，得到当前单轮已走的秒数。 */
        fun resumedSeconds(focusSeconds: Int, pomodoroCount: Int, roundSeconds: Int): Int {
            // Example: 3100 focus seconds, 2 rounds of 1500 leave 100 s in the current round.
            return (focusSeconds - pomodoroCount * roundSeconds).coerceIn(0, roundSeconds)
        }
    }
}
