/*
 * Binding outcome in which Conflict carries a provider string.
 */
package com.valvonor.memorycard.core.auth

sealed interface BindMethodResult {
    data object Bound : BindMethodResult
    data class Conflict(val provider: String) : BindMethodResult
}
