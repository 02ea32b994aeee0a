package com.valvonor.memorycard.core.update

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/** 更新链缓存所用 DataStore 的 Hilt 限定符。 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class UpdatePrefsDataStore
