/*
 * Function object that forwards each edit of the password sheet's phone number to the view model.
 */
package com.valvonor.memorycard.feature.settings.account

private class PasswordPhoneChangeAction(
    private val viewModel: AccountSettingsViewModel,
) : (String) -> Unit {
    override fun invoke(phone: String) {
        viewModel.onPasswordPhoneChange(phone)
    }
}
