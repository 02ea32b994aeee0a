/*
 * Holds the set-password form input and derives whether the send and submit actions are enabled,
 * so callers read both flags from a single immutable snapshot.
 */
package com.valvonor.memorycard.feature.login

import com.valvonor.memorycard.core.auth.CODE_LENGTH
import com.valvonor.memorycard.core.auth.CaptchaPrompt
import com.valvonor.memorycard.core.auth.PhoneFormat

data class SetPasswordUiState(
    val phone: String = "",
    val code: String = "",
    val password: String = "",
    val confirm: String = "",
    val countdown: Int = 0,
    val sending: Boolean = false,
    val submitting: Boolean = false,
    val message: String? = null,
    val captchaPrompt: CaptchaPrompt? = null,
) {
    /**
     * Sending needs a phone that passes PhoneFormat.looksValid, no active countdown and no send in
     * flight; a countdown of 30 keeps it disabled until it reaches 0.
     */
    val canSend: Boolean get() = PhoneFormat.looksValid(phone) && countdown == 0 && !sending
    /**
     * The code must have exactly CODE_LENGTH characters, and password and confirm only need to be
     * non-empty; they are not compared here.
     */
    val canSubmit: Boolean
        get() = PhoneFormat.looksValid(phone) && code.length == CODE_LENGTH &&
            password.isNotEmpty() && confirm.isNotEmpty() && !submitting
}
