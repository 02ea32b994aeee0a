/*
 * Function object that tells the view model the bind captcha was dismissed.
 */
package com.valvonor.memorycard.feature.settings.account

private class BindCaptchaDismissAction(
    private val viewModel: AccountSettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onBindCaptchaDismiss()
    }
}
