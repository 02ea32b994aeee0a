/*
 * Click handler that stores its group in the shared clearing state, so other code can see which
 * group the user asked to clear.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.runtime.MutableState

import com.valvonor.memorycard.core.data.ImportGroupRow

internal class ClearGroupClick(
    private val group: ImportGroupRow,
    private val clearing: MutableState<ImportGroupRow?>,
) : () -> Unit {
    override operator fun invoke() {
        clearing.value = group
    }
}
