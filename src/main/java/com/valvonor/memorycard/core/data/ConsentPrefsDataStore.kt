/*
 * Qualifier for telling a consent-related binding apart from others of the same type.
 */
package com.valvonor.memorycard.core.data

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ConsentPrefsDataStore
