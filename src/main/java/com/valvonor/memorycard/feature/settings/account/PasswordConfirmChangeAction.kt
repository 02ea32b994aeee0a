/*
 * Function object that forwards each edit of the confirmation password field to the view model.
 */
package com.valvonor.memorycard.feature.settings.account

private class PasswordConfirmChangeAction(
    private val viewModel: AccountSettingsViewModel,
) : (String) -> Unit {
    override fun invoke(confirm: String) {
        viewModel.onPasswordConfirmChange(confirm)
    }
}
