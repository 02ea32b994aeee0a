package com.valvonor.memorycard.core.sync

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/** 同步用 HTTP 客户端的限定符。 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SyncHttpClient
