/*
 * Lists the fixed set of outcomes a phone-code login reports to callers.
 */
package com.valvonor.memorycard.core.auth

sealed interface PhoneLoginResult {
    data object Success : PhoneLoginResult
    data object PhoneInvalid : PhoneLoginResult
    data object WrongCode : PhoneLoginResult
    data object Failed : PhoneLoginResult
}
