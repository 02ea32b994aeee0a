/*
 * Three auth phases; LoggedIn also records whether reauthentication is needed.
 */
package com.valvonor.memorycard.core.auth

sealed interface AuthState {
    data object Restoring : AuthState
    data class LoggedIn(val needsReauth: Boolean) : AuthState
    data object LoggedOut : AuthState
}
