package com.valvonor.memorycard.core.sync

import javax.inject.Qualifier

/**
 * 后台同步用 scope 的限定符：自动触发的同步丢进这个 scope 里跑，不阻塞 UI。
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SyncScope
