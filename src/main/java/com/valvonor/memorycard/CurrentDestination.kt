package com.valvonor.memorycard

/**
 * 全局"当前在哪页"标记：记录当前路由 [route]，供进程级副作用
 * （如 App.onStart 的会话过期兜底）判断能否安全跳登录页。
 */
internal object CurrentDestination {
    /**
     * Volatile so a write made on one thread is seen by readers on another thread.
     */
    @Volatile
    var route: String? = null
}
