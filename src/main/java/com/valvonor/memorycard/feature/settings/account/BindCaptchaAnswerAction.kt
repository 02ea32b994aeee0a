/*
 * Function object that forwards each typed bind captcha answer to the view model.
 */
package com.valvonor.memorycard.feature.settings.account

private class BindCaptchaAnswerAction(
    private val viewModel: AccountSettingsViewModel,
) : (String) -> Unit {
    override fun invoke(answer: String) {
        viewModel.onBindCaptchaAnswerChange(answer)
    }
}
