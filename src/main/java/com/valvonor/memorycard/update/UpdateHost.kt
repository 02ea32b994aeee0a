/*
 * Renders the app-update UI from three state flows on UpdateHostViewModel. The verdict chooses one
 * of two surfaces: a blocking full-screen overlay for a forced update, or a dismissible dialog for
 * an optional one. A separate manual-check state can raise a small result dialog on top of either.
 * Both update surfaces share PhaseBlock, which turns the current download phase into progress, a
 * failure message or a settings prompt. Every button sends its action back to the view model. The
 * forced overlay's exit button closes the hosting task, found by walking the Context wrapper
 * chain.
 */
package com.valvonor.memorycard.update

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.R
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.components.PrimaryButton
import com.valvonor.memorycard.core.update.DownloadFailure
import com.valvonor.memorycard.core.update.LatestAppInfo
import com.valvonor.memorycard.core.update.ManualCheckState
import com.valvonor.memorycard.core.update.UpdateVerdict

/** 从 Context 链向上找到宿主 Activity（强制更新用 finishAndRemoveTask 关闭任务）。 */
private fun Context.findComponentActivity(): ComponentActivity? {
    // Starts at the receiver and unwraps each ContextWrapper through baseContext until a
    // ComponentActivity appears.
    var ctx: Context? = this
    while (ctx != null) {
        if (ctx is ComponentActivity) return ctx
        // A context that is not a wrapper turns ctx into null, which ends the loop and gives null.
        ctx = (ctx as? ContextWrapper)?.baseContext
    }
    return null
}

/**
 * 版本更新宿主：强制版全屏遮罩，可选版非强制弹窗，手动检查结果提示。
 */
@Composable
fun UpdateHost(viewModel: UpdateHostViewModel = hiltViewModel()) {
    // Each flow is collected only while the lifecycle is at least STARTED, and each change
    // recomposes this host.
    val verdict by viewModel.verdict.collectAsStateWithLifecycle()
    val phase by viewModel.phase.collectAsStateWithLifecycle()
    val manualCheck by viewModel.manualCheck.collectAsStateWithLifecycle()

    // Binding v smart-casts the verdict so its info can be passed on. The verdict holds one value
    // at a time, so the overlay and the optional dialog never show together, and UpToDate draws
    // neither.
    when (val v = verdict) {
        is UpdateVerdict.Forced -> ForcedUpdateOverlay(v.info, phase, viewModel)
        is UpdateVerdict.Optional -> OptionalUpdateDialog(v.info, phase, viewModel)
        UpdateVerdict.UpToDate -> Unit
    }

    // 手动检查结果提示（仅无更新 / 失败）。
    if (manualCheck == ManualCheckState.UP_TO_DATE || manualCheck == ManualCheckState.FAILED) {
        val colors = ValvonorTheme.colors
        // Tapping outside, pressing back and pressing OK all route to clearManualCheck, so every
        // way out of this dialog goes through the view model.
        AlertDialog(
            onDismissRequest = viewModel::clearManualCheck,
            confirmButton = {
                TextButton(onClick = viewModel::clearManualCheck) {
                    Text(
                        text = stringResource(R.string.update_manual_ok),
                        color = colors.primary,
                    )
                }
            },
            text = {
                Text(
                    text = stringResource(
                        if (manualCheck == ManualCheckState.UP_TO_DATE) {
                            R.string.update_manual_up_to_date
                        } else {
                            R.string.update_manual_failed
                        },
                    ),
                    color = colors.inkSoft,
                )
            },
            containerColor = colors.card,
        )
    }
}

/** 强制更新全屏遮罩：拦截返回 + 所有点击，仅"立即更新"/"退出"。 */
@Composable
private fun ForcedUpdateOverlay(
    info: LatestAppInfo,
    phase: UpdateUiPhase,
    viewModel: UpdateHostViewModel,
) {
    // 返回键拦截。
    BackHandler(enabled = true) { /* consumed */ }
    val colors = ValvonorTheme.colors
    val context = LocalContext.current
    // Keyed on context, so the wrapper walk runs again only when the context changes. A null
    // result makes the exit button do nothing.
    val activity = remember(context) { context.findComponentActivity() }

    // Modifier order matters here. The background and the tap catcher come before the padding, so
    // the padded margins are also painted and also block taps.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.bg)
            // 吞掉点击事件，遮罩下方的内容不可点击。
            .pointerInput(Unit) { detectTapGestures { } }
            .padding(ValvonorSpacing.l),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.update_forced_title),
            color = colors.ink,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall,
        )
        Text(
            text = stringResource(R.string.update_forced_body),
            color = colors.inkSoft,
            modifier = Modifier.padding(vertical = ValvonorSpacing.m),
            style = MaterialTheme.typography.bodyMedium,
        )
        // Blank release notes are skipped entirely rather than leaving an empty text gap.
        if (info.releaseNotes.isNotBlank()) {
            Text(
                text = info.releaseNotes,
                color = colors.inkSoft,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        PhaseBlock(phase, viewModel)
        // Disabled only while Downloading, which stops a second download from starting. In Idle,
        // Failed, NoInstaller and NeedsInstallPermission the button stays enabled, so it doubles
        // as a retry.
        PrimaryButton(
            text = stringResource(R.string.update_action_now),
            onClick = { viewModel.downloadAndInstall(info) },
            enabled = phase !is UpdateUiPhase.Downloading,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ValvonorSpacing.l),
        )
        // finishAndRemoveTask ends the activity and also removes its task from recents, so the app
        // cannot be resumed past the overlay.
        TextButton(onClick = { activity?.finishAndRemoveTask() }) {
            Text(
                text = stringResource(R.string.update_action_exit),
                color = colors.inkSoft,
            )
        }
    }
}

/** 可选更新非强制弹窗：可取消稍后更新。 */
@Composable
private fun OptionalUpdateDialog(
    info: LatestAppInfo,
    phase: UpdateUiPhase,
    viewModel: UpdateHostViewModel,
) {
    val colors = ValvonorTheme.colors
    // Unlike the forced overlay, a back press or an outside tap dismisses this dialog through
    // dismissOptional.
    AlertDialog(
        onDismissRequest = viewModel::dismissOptional,
        title = {
            Text(
                text = stringResource(R.string.update_optional_title, info.versionName),
                color = colors.ink,
            )
        },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
            ) {
                if (info.releaseNotes.isNotBlank()) {
                    Text(text = info.releaseNotes, color = colors.inkSoft)
                }
                PhaseBlock(phase, viewModel)
            }
        },
        confirmButton = {
            TextButton(
                onClick = { viewModel.downloadAndInstall(info) },
                enabled = phase !is UpdateUiPhase.Downloading,
            ) {
                Text(
                    text = stringResource(R.string.update_action_now),
                    color = colors.primary,
                )
            }
        },
        dismissButton = {
            TextButton(onClick = viewModel::dismissOptional) {
                Text(
                    text = stringResource(R.string.update_action_later),
                    color = colors.inkSoft,
                )
            }
        },
        containerColor = colors.card,
    )
}

/** 下载/安装各阶段的共用展示块。 */
@Composable
private fun PhaseBlock(phase: UpdateUiPhase, viewModel: UpdateHostViewModel) {
    val colors = ValvonorTheme.colors
    when (phase) {
        // Idle adds nothing, so the surfaces show only their text and buttons.
        UpdateUiPhase.Idle -> Unit
        is UpdateUiPhase.Downloading -> {
            Column(
                modifier = Modifier.fillMaxWidth().padding(top = ValvonorSpacing.m),
                horizontalAlignment = Alignment.Start,
            ) {
                // The integer percent is formatted into the string resource, for example 45 fills
                // the placeholder with 45.
                Text(
                    text = stringResource(R.string.update_downloading, phase.percent),
                    color = colors.inkSoft,
                )
                // The indicator takes a fraction, so percent is divided by 100f. For example, 45
                // becomes 0.45. The lambda form reads the value at draw time.
                LinearProgressIndicator(
                    progress = { phase.percent / 100f },
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                )
            }
        }
        is UpdateUiPhase.Failed -> {
            // Used as an expression, this when must cover every DownloadFailure value, so adding a
            // new failure value will not compile until it is given a message here.
            val msg = when (phase.reason) {
                DownloadFailure.NETWORK -> R.string.update_failed_network
                DownloadFailure.CHECKSUM_MISMATCH -> R.string.update_failed_checksum
                DownloadFailure.NO_SPACE -> R.string.update_failed_no_space
            }
            Text(
                text = stringResource(msg),
                color = colors.inkSoft,
                modifier = Modifier.padding(top = ValvonorSpacing.m),
            )
        }
        // Shown as text only, with no action button, unlike the install-permission case below.
        UpdateUiPhase.NoInstaller -> {
            Text(
                text = stringResource(R.string.update_failed_no_installer),
                color = colors.inkSoft,
                modifier = Modifier.padding(top = ValvonorSpacing.m),
            )
        }
        UpdateUiPhase.NeedsInstallPermission -> {
            Column(
                modifier = Modifier.padding(top = ValvonorSpacing.m),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.update_need_install_permission),
                    color = colors.inkSoft,
                )
                // The permission phase is the only one in this block with its own action:
                // openInstallSettings, handed straight to the view model.
                TextButton(onClick = viewModel::openInstallSettings) {
                    Text(
                        text = stringResource(R.string.update_action_open_settings),
                        color = colors.primary,
                    )
                }
            }
        }
    }
}
