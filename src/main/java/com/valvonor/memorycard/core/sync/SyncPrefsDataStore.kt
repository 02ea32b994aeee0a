package com.valvonor.memorycard.core.sync

import javax.inject.Qualifier

/** 注入时区分于其它 DataStore 的限定符。 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SyncPrefsDataStore
