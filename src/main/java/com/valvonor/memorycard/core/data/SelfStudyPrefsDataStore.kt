package com.valvonor.memorycard.core.data

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

/** Qualifier for the self-study preferences DataStore. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SelfStudyPrefsDataStore
