package com.valvonor.memorycard.core.designsystem

/**
 * 3D 翻牌可见性判定：判断绕 Y 轴翻转的旋转角（度）下当前可见面是否为正面。
 *
 * 旋转角 ∈ [0°, 90°) ∪ [270°, 360°) 时朝向观察者的是正面；∈ [90°, 270°) 时是翻转后的
 * 背面。抽成纯函数以便 JVM 档测试。
 */
public object FlipVisibility {
    /** @return true 表示当前旋转角下应可见正面内容，false 表示应可见背面。 */
    public fun isFrontVisible(angleDegrees: Float): Boolean {
        // A double modulo brings negatives into [0, 360), e.g. -30 becomes 330, which shows the
        // front.
        val normalized = ((angleDegrees % 360f) + 360f) % 360f
        return normalized < 90f || normalized >= 270f
    }
}
