/*
 * Shows the first-sign-in cloud restore screen: it starts the restore once through the view model
 * and then draws whatever the view model's `ui` state says. While `state.failure` is null it shows
 * a spinner with progress text. Once a failure is set, it shows a title and detail chosen per
 * failure kind by `failureTitle` and `failureDetail`, plus recovery actions. Sign-out is always
 * offered on failure, and retry, which calls `start` again, appears only for retryable failures.
 */
package com.valvonor.memorycard.feature.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.warmDotBackground

@Composable
fun CloudRestoreScreen(model: CloudRestoreViewModel = hiltViewModel()) {
    // Collection follows the lifecycle, so state updates are only read while the screen is at
    // least started.
    val state by model.ui.collectAsStateWithLifecycle()
    val colors = ValvonorTheme.colors

    // The `Unit` key runs `start` once per entry into composition, not on every recomposition;
    // re-entering composition calls it again while the same view model is kept.
    LaunchedEffect(Unit) {
        model.start()
    }

    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .warmDotBackground()
                .padding(ValvonorSpacing.xl),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.m),
        ) {
            // Copying into a local lets Kotlin smart-cast `failure` to non-null below, which it
            // cannot do on another object's property.
            val failure = state.failure
            if (failure != null) {
                Text(
                    text = failureTitle(failure),
                    color = colors.ink,
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = failureDetail(failure),
                    color = colors.inkSoft,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                )
                // Only TRANSIENT is retryable, so LOCAL_ROWS_BLOCKED and NO_SESSION leave sign-out
                // as the only action.
                if (failure.retryable) {
                    Button(
                        onClick = model::start,
                        modifier =
                            Modifier
                                .heightIn(min = ValvonorSpacing.minTouchTarget)
                                .testTag("cloud_restore_retry"),
                    ) {
                        Text(text = "重试")
                    }
                }
                TextButton(
                    onClick = model::signOut,
                    modifier =
                        Modifier
                            .heightIn(min = ValvonorSpacing.minTouchTarget)
                            .testTag("cloud_restore_sign_out"),
                ) {
                    Text(text = "退出登录")
                }
            } else {
                // Any state with no failure shows this progress view, so it stays on screen until
                // the view model sets a failure or something else leaves this screen.
                CircularProgressIndicator(color = colors.primary)
                Text(
                    text = "正在取回你的学习记录",
                    color = colors.ink,
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = "第一次在这台设备登录，稍等一会儿。",
                    color = colors.inkSoft,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * The `when` covers every constant without an `else`, so adding a new `CloudRestoreFailure` fails
 * to compile until it is mapped here and in `failureDetail`.
 */
private fun failureTitle(failure: CloudRestoreFailure): String = when (failure) {
    CloudRestoreFailure.TRANSIENT -> "没能取回你的学习记录"
    CloudRestoreFailure.LOCAL_ROWS_BLOCKED -> "先停下了，免得盖掉你的记录"
    CloudRestoreFailure.NO_SESSION -> "登录状态失效了"
}

private fun failureDetail(failure: CloudRestoreFailure): String = when (failure) {
    CloudRestoreFailure.TRANSIENT -> "检查一下网络，然后再试一次。"
    CloudRestoreFailure.LOCAL_ROWS_BLOCKED ->
        "这台设备上还有没同步上去的内容，接着恢复会把云端的数据覆盖掉。重试没有用，请先退出登录。"
    CloudRestoreFailure.NO_SESSION -> "请退出登录后重新登录，再取一次。"
}
