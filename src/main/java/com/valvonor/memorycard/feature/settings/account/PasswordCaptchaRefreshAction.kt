/*
 * Function object that asks the view model for a new password captcha.
 */
package com.valvonor.memorycard.feature.settings.account

private class PasswordCaptchaRefreshAction(
    private val viewModel: AccountSettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onPasswordCaptchaRefresh()
    }
}
