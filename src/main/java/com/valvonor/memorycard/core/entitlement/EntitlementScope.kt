package com.valvonor.memorycard.core.entitlement

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 标注"用于权益刷新任务的协程作用域"。
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class EntitlementScope
