/*
 * Stores three composable lambdas. One has a ColumnScope receiver and composes SyncSettingsRows;
 * two have a RowScope receiver and draw the localized confirm and cancel text. Each internal
 * getter returns the stored private lambda.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Suppress("unused")
object ComposableSingletonsSettingsScreenKt {
    /**
     * The column receiver is unused here; it only gives the lambda the type a column content slot
     * expects.
     */
    private var `f-1221021825`: @Composable ColumnScope.() -> Unit = {
        SyncSettingsRows()
    }

    internal val `lambda$-1221021825`: @Composable ColumnScope.() -> Unit
        get() = `f-1221021825`

    private var `f1711629934`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_confirm))
    }

    internal val `lambda$1711629934`: @Composable RowScope.() -> Unit
        get() = `f1711629934`

    private var `f-686357904`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel))
    }

    internal val `lambda$-686357904`: @Composable RowScope.() -> Unit
        get() = `f-686357904`
}
