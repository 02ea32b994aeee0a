/*
 * Holds the state of the phone-code login screen. canSend and canSubmit are worked out from the
 * current fields on each read, so they always agree with the latest copy.
 */
package com.valvonor.memorycard.feature.login

import com.valvonor.memorycard.core.auth.CODE_LENGTH
import com.valvonor.memorycard.core.auth.CaptchaPrompt
import com.valvonor.memorycard.core.auth.PhoneFormat

data class PhoneLoginUiState(
    val phone: String = "",
    val code: String = "",
    val countdown: Int = 0,
    val sending: Boolean = false,
    val loggingIn: Boolean = false,
    val message: String? = null,
    val captchaPrompt: CaptchaPrompt? = null,
) {
    val phoneLooksValid: Boolean get() = PhoneFormat.looksValid(phone)
    /**
     * A countdown above 0 or a send already running blocks another send.
     */
    val canSend: Boolean get() = phoneLooksValid && countdown == 0 && !sending
    val canSubmit: Boolean get() = phoneLooksValid && code.length == CODE_LENGTH && !loggingIn
}
