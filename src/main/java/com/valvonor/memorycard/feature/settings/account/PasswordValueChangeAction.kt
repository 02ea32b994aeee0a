/*
 * Function object that forwards each edit of the new password value to the view model.
 */
package com.valvonor.memorycard.feature.settings.account

private class PasswordValueChangeAction(
    private val viewModel: AccountSettingsViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.onPasswordValueChange(value)
    }
}
