package com.valvonor.memorycard.core.diagnostics

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/** 崩溃目录绑定的 @Qualifier。 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DiagnosticsDir
