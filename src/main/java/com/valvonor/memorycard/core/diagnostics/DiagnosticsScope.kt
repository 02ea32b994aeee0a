package com.valvonor.memorycard.core.diagnostics

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/** 应用级协程作用域绑定的 @Qualifier。 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DiagnosticsScope
