/*
 * Blocks every event when feedback is disabled. Otherwise it defers to HapticMapping for the
 * constant.
 */
package com.valvonor.memorycard.core.designsystem

/** 触觉门控：`enabled=false` 零触发。 */
public object HapticGate {
    public fun resolve(event: HapticEvent, enabled: Boolean, sdkInt: Int): Int? {
        if (!enabled) return null
        return HapticMapping.constantFor(event, sdkInt)
    }
}
