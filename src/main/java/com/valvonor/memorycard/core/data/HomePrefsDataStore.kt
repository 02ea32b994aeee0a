package com.valvonor.memorycard.core.data

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

/** [HomePrefs] 所用 DataStore 的依赖注入限定符。 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class HomePrefsDataStore
