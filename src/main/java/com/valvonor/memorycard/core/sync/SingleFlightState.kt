package com.valvonor.memorycard.core.sync

import java.util.concurrent.atomic.AtomicInteger

/**
 * 同步轮次的单飞状态机。
 *
 * 状态 0=IDLE / 1=RUNNING / 2=RUNNING_RERUN（跑期间又来唤醒 → 收尾后再补跑一轮）；用 CAS
 * 三态实现，唤醒风暴只多收敛一轮、绝不丢一次唤醒。
 *
 * 纯状态机：不碰网络/协程，只决定「这次唤醒要不要起跑」与「本轮收尾是否补跑」。
 */
class SingleFlightState {
    private val state = AtomicInteger(IDLE)

    /**
     * 唤醒入口：尝试把状态从 IDLE 推进到 RUNNING。
     * - 返回 true：调用方拿到可跑的单飞权，应执行 round。
     * - 返回 false：已有一轮在跑，状态已被推进到 RUNNING_RERUN（标记「待补跑」），本次唤醒
     *   不起跑，但不丢——等当前轮收尾时闭合补跑。
     */
    fun tryBeginOrMarkRerun(): Boolean {
        // A failed CAS means another thread changed the state first, so the loop re-reads it and
        // retries.
        while (true) {
            when (state.get()) {
                IDLE -> if (state.compareAndSet(IDLE, RUNNING)) return true
                RUNNING -> {
                    if (state.compareAndSet(RUNNING, RUNNING_RERUN)) return false
                }
                else -> {
                    // 已是 RUNNING_RERUN（再标一次无额外效果，幂等收敛即可）
                    return false
                }
            }
        }
    }

    /**
     * 一轮收尾（无论 success/failed 都调一次）。
     * @return true 表示收尾时有积压的补跑标记 —— 调用方应当**再跑一轮**（且仍处于单飞持有态）；
     *   false 表示真正回到 IDLE，本轮结束。
     */
    fun onRoundFinished(): Boolean {
        while (true) {
            when (state.get()) {
                RUNNING -> if (state.compareAndSet(RUNNING, IDLE)) return false
                // This goes back to RUNNING, not IDLE, so the caller keeps single-flight
                // ownership. A wake-up during the rerun marks yet another rerun.
                RUNNING_RERUN -> if (state.compareAndSet(RUNNING_RERUN, RUNNING)) return true
                // IDLE 不应出现（收尾只在持有单飞时发生），但防御性收敛：当作无补跑
                else -> return false
            }
        }
    }

    /** 强制回到 IDLE。 */
    fun forceIdle() {
        // This also drops any pending rerun mark, so a wake-up absorbed before this call is not
        // replayed.
        state.set(IDLE)
    }

    private companion object {
        const val IDLE = 0
        const val RUNNING = 1
        const val RUNNING_RERUN = 2
    }
}
