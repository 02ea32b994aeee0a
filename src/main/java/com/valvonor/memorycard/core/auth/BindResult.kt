/*
 * Owner binding outcome in which Conflict carries the current owner id.
 */
package com.valvonor.memorycard.core.auth

sealed interface BindResult {
    data object Bound : BindResult
    data class Conflict(val currentOwnerId: String) : BindResult
}
