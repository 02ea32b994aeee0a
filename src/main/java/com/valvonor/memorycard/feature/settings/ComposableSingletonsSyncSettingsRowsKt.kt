/*
 * Stores one RowScope composable lambda that draws the localized cancel text, exposed through an
 * internal getter.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Suppress("unused")
object ComposableSingletonsSyncSettingsRowsKt {
    private var `f118008040`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel))
    }

    /**
     * Reading this property returns the stored instance and never builds a new lambda.
     */
    internal val `lambda$118008040`: @Composable RowScope.() -> Unit
        get() = `f118008040`
}
