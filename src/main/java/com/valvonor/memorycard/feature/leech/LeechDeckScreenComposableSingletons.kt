package com.valvonor.memorycard.feature.leech

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** 跳过按钮的内容。 */
internal val skipButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.leech_btn_skip))
}
