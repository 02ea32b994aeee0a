/*
 * Function object that tells the view model to submit the password captcha.
 */
package com.valvonor.memorycard.feature.settings.account

private class PasswordCaptchaSubmitAction(
    private val viewModel: AccountSettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onPasswordCaptchaSubmit()
    }
}
