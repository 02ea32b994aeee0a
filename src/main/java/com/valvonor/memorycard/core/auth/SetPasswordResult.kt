/*
 * Lists the outcomes of setting a password from a signed-in session, covering account mismatch,
 * phone, code and password checks, and rate limiting.
 */
package com.valvonor.memorycard.core.auth

/** 从已登录会话设置密码的结果。 */
sealed interface SetPasswordResult {
    data object Success : SetPasswordResult
    data object AccountMismatch : SetPasswordResult
    data object PhoneInvalid : SetPasswordResult
    data object WrongCode : SetPasswordResult
    data object PasswordInvalid : SetPasswordResult
    data object RateLimited : SetPasswordResult
    data object Failed : SetPasswordResult
}
