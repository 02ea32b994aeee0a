package com.valvonor.memorycard.core.update

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/** 更新链路专用的 Hilt 限定符。 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class UpdateScope
