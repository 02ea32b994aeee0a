package com.valvonor.memorycard.core.designsystem

/**
 * 全局触觉反馈接口。UI 层通过 [LocalAppHaptics] 获取并播放事件。
 */
public interface AppHaptics {
    /**
     * Callers pass only the event; the implementation decides whether and how it fires.
     */
    public fun play(event: HapticEvent)
}
