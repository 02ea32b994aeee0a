package com.valvonor.memorycard.feature.homework

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.designsystem.PageTopBar

/** 记录页（快速记录 / 补录）顶栏：返回键 + 标题，无右侧操作。 */
@Composable
fun CaptureTopBar(title: String, onClose: () -> Unit) {
    PageTopBar(
        title = title,
        onBack = onClose,
        backLabel = stringResource(R.string.common_back),
        actions = {},
    )
}
