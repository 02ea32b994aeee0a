/*
 * Lists the fixed set of outcomes a password login can report, so callers can cover every case in
 * an exhaustive when.
 */
package com.valvonor.memorycard.core.auth

/** 密码登录的结果。 */
sealed interface PasswordLoginResult {
    data object Success : PasswordLoginResult
    data object PhoneInvalid : PasswordLoginResult
    data object WrongCredentials : PasswordLoginResult
    data object TooManyAttempts : PasswordLoginResult
    data object RateLimited : PasswordLoginResult
    data object Failed : PasswordLoginResult
}
