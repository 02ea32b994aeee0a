package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * stringResource runs at each composition, so locale changes still apply.
 */
private val restoreButton: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.common_restore))
}
