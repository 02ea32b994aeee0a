/*
 * Function object that also asks the view model to close the bind sheet.
 */
package com.valvonor.memorycard.feature.settings.account

private class BindSheetCloseAction11(
    private val viewModel: AccountSettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.closeBindSheet()
    }
}
