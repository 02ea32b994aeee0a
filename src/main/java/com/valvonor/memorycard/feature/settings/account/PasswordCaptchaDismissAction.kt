/*
 * Function object that tells the view model the password captcha was dismissed.
 */
package com.valvonor.memorycard.feature.settings.account

private class PasswordCaptchaDismissAction(
    private val viewModel: AccountSettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onPasswordCaptchaDismiss()
    }
}
