/*
 * Function object that tells the view model to submit the bind captcha.
 */
package com.valvonor.memorycard.feature.settings.account

private class BindCaptchaSubmitAction(
    private val viewModel: AccountSettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onBindCaptchaSubmit()
    }
}
