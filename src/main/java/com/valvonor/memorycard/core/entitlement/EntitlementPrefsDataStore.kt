package com.valvonor.memorycard.core.entitlement

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/** 权益缓存 DataStore 的限定符。 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class EntitlementPrefsDataStore
