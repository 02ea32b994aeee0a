/*
 * Function object that forwards each edit of the password verification code to the view model.
 */
package com.valvonor.memorycard.feature.settings.account

private class PasswordCodeChangeAction(
    private val viewModel: AccountSettingsViewModel,
) : (String) -> Unit {
    override fun invoke(code: String) {
        viewModel.onPasswordCodeChange(code)
    }
}
