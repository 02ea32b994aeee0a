package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * The RowScope receiver matches a Material3 button's content slot. One instance is shared across
 * recompositions.
 */
private val profileConfirmButton: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.common_confirm))
}
private val profileCancelButton: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.common_cancel))
}
private val profileCancelButtonAlt: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.common_cancel))
}
