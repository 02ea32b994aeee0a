/*
 * Builds a lazy-list item that shows, as a hint, how many unparsed entries the import state holds.
 * Reading state.value inside the lambda keeps the count current.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

internal fun ImportUnparsedCountItem(
    state: State<ImportUiState>
): @Composable LazyItemScope.() -> Unit = {
    HintText(
        stringResource(
            R.string.import_unparsed_count,
            state.value.unparsed.size
        )
    )
}
