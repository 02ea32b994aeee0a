/*
 * Stores four composable lambdas that each draw one Text with a localized string: two show the
 * confirm text and two show the cancel text. Each private var is read only through its internal
 * getter, which hands back the stored lambda instead of building a new one on each read. The
 * RowScope receiver lets them fill slots typed as row content.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Suppress("unused")
object ComposableSingletonsSettingsRowsKt {
    /**
     * stringResource resolves the text during composition, so it follows the current locale.
     */
    private var `f-475759199`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_confirm))
    }

    internal val `lambda$-475759199`: @Composable RowScope.() -> Unit
        get() = `f-475759199`

    private var `f1154255333`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_confirm))
    }

    internal val `lambda$1154255333`: @Composable RowScope.() -> Unit
        get() = `f1154255333`

    private var `f1814766076`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel))
    }

    internal val `lambda$1814766076`: @Composable RowScope.() -> Unit
        get() = `f1814766076`

    private var `f1760030115`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel))
    }

    internal val `lambda$1760030115`: @Composable RowScope.() -> Unit
        get() = `f1760030115`
}
