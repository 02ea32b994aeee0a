/*
 * Function object that asks the view model for a new bind captcha.
 */
package com.valvonor.memorycard.feature.settings.account

private class BindCaptchaRefreshAction(
    private val viewModel: AccountSettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onBindCaptchaRefresh()
    }
}
