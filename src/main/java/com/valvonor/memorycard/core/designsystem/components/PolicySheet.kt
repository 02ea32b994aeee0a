package com.valvonor.memorycard.core.designsystem.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.valvonor.memorycard.core.designsystem.PolicyKind
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme

/**
 * 底部弹层显示一份政策全文（标题 + 可滚动正文）；下滑或点外部关闭并回调 [onDismiss]。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PolicySheet(kind: PolicyKind, onDismiss: () -> Unit) {
    val colors = ValvonorTheme.colors
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        // Fully expanded at once, so the long text opens at full height.
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = colors.card,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = ValvonorSpacing.xl)
                .padding(bottom = ValvonorSpacing.xxl),
        ) {
            Text(
                text = kind.title,
                color = colors.ink,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(ValvonorSpacing.l))
            Text(
                text = kind.body,
                color = colors.ink,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
