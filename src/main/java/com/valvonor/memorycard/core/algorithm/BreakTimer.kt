package com.valvonor.memorycard.core.algorithm

import java.time.Duration
import java.time.Instant

// 可暂停的纯本地休息计时器。累计撞 totalSeconds 即在 refresh() 自停。
// 时钟可注入：运行中秒数由当前 run 段锚点与 now() 的 Duration 推导。
class BreakTimer(minutes: Int, val now: () -> Instant) {
    /**
     * Minutes of zero or below still give a 60-second timer, so totalSeconds is never 0. For
     * example, 5 minutes gives 300.
     */
    val totalSeconds: Int = maxOf(1, minutes) * 60
    var elapsedSeconds: Int = 0
        private set
    var isRunning: Boolean = false
        private set

    private var accumulated: Int = 0       // 已落袋的秒数（已结算的 run 段）
    private var runAnchor: Instant? = null // 当前 run 段起点；不在运行 → null

    val remainingSeconds: Int get() = maxOf(0, totalSeconds - elapsedSeconds)
    val isFinished: Boolean get() = elapsedSeconds >= totalSeconds

    /** 环形进度：1.0 = 整段起始、0.0 = 完成。 */
    val progress: Double get() = if (totalSeconds > 0) remainingSeconds.toDouble() / totalSeconds else 0.0

    /** "MM:SS" 形式的剩余时间。 */
    val timeText: String
        get() = String.format("%02d:%02d", remainingSeconds / 60, remainingSeconds % 60)

    // 当前 run 段已过秒数（由 run 锚点推导，不低于 0）；不在运行 → 0
    private fun currentSegmentSeconds(): Int {
        val anchor = runAnchor ?: return 0
        // A clock that moves backwards yields 0. Whole seconds are truncated, so 1.9 s counts as
        // 1.
        return maxOf(0, Duration.between(anchor, now()).seconds.toInt())
    }

    // 当前 run 段秒数落袋并收锚
    private fun settleRunSegment() {
        accumulated = (accumulated + currentSegmentSeconds()).coerceIn(0, totalSeconds)
        runAnchor = null
    }

    fun start() {
        // A finished timer stays finished until reset().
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

    fun refresh() {   // UI 重绘时调用以置新鲜 elapsedSeconds
        elapsedSeconds = (accumulated + currentSegmentSeconds()).coerceIn(0, totalSeconds)
        // pause() calls refresh() again, but isRunning is false by then, so this does not recurse.
        if (isFinished && isRunning) pause()  // 自动停
    }

    // 停止计时并归零
    fun reset() {
        pause()
        accumulated = 0
        runAnchor = null
        elapsedSeconds = 0
    }
}
