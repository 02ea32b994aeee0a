/*
 * Function object that forwards each typed password captcha answer to the view model.
 */
package com.valvonor.memorycard.feature.settings.account

private class PasswordCaptchaAnswerAction(
    private val viewModel: AccountSettingsViewModel,
) : (String) -> Unit {
    override fun invoke(answer: String) {
        viewModel.onPasswordCaptchaAnswerChange(answer)
    }
}
