/*
 * Renders the account group of the settings screen from the state flows of
 * AccountSettingsViewModel. It draws a card with login-method rows, a password row and a
 * session-revocation row, followed by a sign-out button and a delete-account link. Sheets and
 * dialogs receive the view model's state objects and callbacks, so user actions go to the model
 * and new state flows back in. Sign-out confirmation and the three-step deletion confirmation are
 * held only in local Compose state and call the model only on final confirmation. Small top-level
 * functions map tri-state Boolean? values (bound, unbound, unknown) to row states and string
 * resources.
 */
package com.valvonor.memorycard.feature.settings.account

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Chat
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.Devices
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Smartphone
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.auth.BoundMethods
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.components.CaptchaDialog
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import com.valvonor.memorycard.feature.settings.R
import com.valvonor.memorycard.feature.settings.RowLeadingIcon
import com.valvonor.memorycard.feature.settings.RowPill
import com.valvonor.memorycard.feature.settings.GroupLabel

/**
 * Shown at the top of the account card whenever the model's needsReauth flow is true.
 */
const val SESSION_EXPIRED_NOTICE = "登录已过期，下次打开 App 需重新登录"

/**
 * 设置页"账号"分组：登录方式、密码与会话管理卡片，退出登录与注销账号入口，以及相关弹窗。
 */
@Composable
fun AccountSettingsSection(model: AccountSettingsViewModel = hiltViewModel()) {
    val colors = ValvonorTheme.colors
    // Each flow is collected with collectAsStateWithLifecycle, so collection pauses while the
    // lifecycle is below STARTED and the section recomposes on every new value.
    val bound by model.bound.collectAsStateWithLifecycle()
    val bindState by model.bindState.collectAsStateWithLifecycle()
    val credentials by model.credentials.collectAsStateWithLifecycle()
    val needsReauth by model.needsReauth.collectAsStateWithLifecycle()
    val deleteFailed by model.deleteFailed.collectAsStateWithLifecycle()
    val passwordState by model.passwordState.collectAsStateWithLifecycle()
    val revokeState by model.revokeState.collectAsStateWithLifecycle()
    // Kept with remember rather than rememberSaveable, so this flag and deleteStep below return to
    // their initial values if the activity is recreated.
    var pendingSignOut by remember { mutableStateOf(false) }
    /** 注销账号确认步骤：0 关闭，1–3 依次为三步确认弹窗。 */
    var deleteStep by remember { mutableIntStateOf(0) }

    GroupLabel("账号")
    WarmCard {
        if (needsReauth) {
            Text(
                text = SESSION_EXPIRED_NOTICE,
                color = colors.inkSoft,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Every LoginMethod entry gets a row in declaration order; WECHAT is passed enabled =
        // false, which LoginMethodRow uses to grey the text, ignore taps and show the unavailable
        // label instead of a pill.
        LoginMethod.entries.forEach { method ->
            LoginMethodRow(
                method = method,
                bound = bound.boundState(method),
                maskedPhone = credentials.phoneMasked,
                enabled = method != LoginMethod.WECHAT,
                onClick = { if (method == LoginMethod.PHONE) model.openBindPhone() else model.bindWeChat() },
            )
        }
        // Password availability depends on the phone binding: if the phone is known to be unbound
        // the row is NEEDS_PHONE, whatever hasPassword says.
        PasswordRow(
            state = passwordRowState(credentials.hasPassword, bound.boundState(LoginMethod.PHONE)),
            onClick = model::openPasswordSheet,
        )
        RevokeSessionsRow(onClick = model::openRevokeSessions)
    }
    // These two entry points only change local state; nothing reaches the model until the matching
    // confirmation dialog is accepted.
    SignOutButton(onClick = { pendingSignOut = true })
    DeleteAccountLink(onClick = { deleteStep = 1 })

    // The bind sheet, replace confirmation, result dialog and bind captcha all read the same
    // bindState and all dismiss through closeBindSheet, so closing any of them ends the whole bind
    // flow.
    BindPhoneSheet(
        state = bindState,
        onPhoneChange = model::onBindPhoneChange,
        onCodeChange = model::onBindCodeChange,
        onSendCode = model::onBindSendCode,
        onSubmit = model::onBindSubmit,
        onDismiss = model::closeBindSheet,
    )
    ReplaceMethodConfirmDialog(
        state = bindState,
        onConfirm = model::confirmReplace,
        onDismiss = model::closeBindSheet,
    )
    BindResultDialog(state = bindState, onDismiss = model::closeBindSheet)
    // The bind captcha dialog is composed only while bindState carries a captchaPrompt.
    bindState.captchaPrompt?.let { prompt ->
        CaptchaDialog(
            image = prompt.image,
            answer = prompt.answer,
            canSubmit = prompt.canSubmit,
            submitting = prompt.submitting,
            wrongAnswer = prompt.wrongAnswer,
            onAnswerChange = model::onBindCaptchaAnswerChange,
            onSubmit = model::onBindCaptchaSubmit,
            onRefresh = model::onBindCaptchaRefresh,
            onDismiss = model::closeBindSheet,
        )
    }
    // Dismissing the password captcha calls closePasswordSheet, which ends the password flow
    // rather than only the captcha.
    passwordState.captchaPrompt?.let { prompt ->
        CaptchaDialog(
            image = prompt.image,
            answer = prompt.answer,
            canSubmit = prompt.canSubmit,
            submitting = prompt.submitting,
            wrongAnswer = prompt.wrongAnswer,
            onAnswerChange = model::onPasswordCaptchaAnswerChange,
            onSubmit = model::onPasswordCaptchaSubmit,
            onRefresh = model::onPasswordCaptchaRefresh,
            onDismiss = model::closePasswordSheet,
        )
    }
    SetPasswordSheet(
        state = passwordState,
        onPhoneChange = model::onPasswordPhoneChange,
        onCodeChange = model::onPasswordCodeChange,
        onPasswordChange = model::onPasswordValueChange,
        onConfirmChange = model::onPasswordConfirmChange,
        onSendCode = model::onPasswordSendCode,
        onSubmit = model::onPasswordSubmit,
        onDismiss = model::closePasswordSheet,
    )
    RevokeSessionsDialogs(
        state = revokeState,
        onConfirm = model::confirmRevokeSessions,
        onDismiss = model::dismissRevokeSessions,
    )

    // The dialog flag is cleared before signOut is called, so the dialog closes regardless of what
    // signOut does next.
    if (pendingSignOut) {
        AlertDialog(
            onDismissRequest = { pendingSignOut = false },
            confirmButton = {
                TextButton(onClick = {
                    pendingSignOut = false
                    model.signOut()
                }) { Text("退出") }
            },
            dismissButton = {
                TextButton(onClick = { pendingSignOut = false }) { Text("取消") }
            },
            title = { Text("退出登录？", color = colors.ink) },
            text = { Text("退出后需重新登录。本机卡片不受影响。", color = colors.inkSoft) },
            containerColor = colors.card,
        )
    }

    // Deletion advances 1 → 2 → 3 through each confirm button, and any cancel or outside dismiss
    // returns to 0. For example, confirming step 1 and then cancelling step 2 ends at 0 without
    // calling the model. Only the step-3 confirm calls deleteAccount.
    when (deleteStep) {
        1 -> AlertDialog(
            onDismissRequest = { deleteStep = 0 },
            confirmButton = {
                TextButton(onClick = { deleteStep = 2 }) { Text("继续") }
            },
            dismissButton = {
                TextButton(onClick = { deleteStep = 0 }) { Text("取消") }
            },
            title = { Text("注销账号？", color = colors.ink) },
            text = {
                Text(
                    "注销后账号立即不可用，所有记忆卡片将在 30 天后清除；在此期间你可以登录同一手机号恢复。超过 30 天后无法恢复。",
                    color = colors.inkSoft,
                )
            },
            containerColor = colors.card,
        )
        2 -> AlertDialog(
            onDismissRequest = { deleteStep = 0 },
            confirmButton = {
                TextButton(onClick = { deleteStep = 3 }) { Text("立即注销") }
            },
            dismissButton = {
                TextButton(onClick = { deleteStep = 0 }) { Text("我点错了") }
            },
            title = { Text("确定注销？", color = colors.ink) },
            text = {
                Text("注销完成后，卡片内容将在 30 天后从服务器清除；30 天内登录同一手机号可恢复全部数据，超过 30 天无法恢复。", color = colors.inkSoft)
            },
            containerColor = colors.card,
        )
        // The last step resets deleteStep to 0 before calling deleteAccount, so the dialog is gone
        // whether or not the request succeeds; a failure surfaces through deleteFailed.
        3 -> AlertDialog(
            onDismissRequest = { deleteStep = 0 },
            confirmButton = {
                TextButton(
                    onClick = { deleteStep = 0; model.deleteAccount() },
                ) { Text("立即注销", color = colors.plum) }
            },
            dismissButton = {
                TextButton(onClick = { deleteStep = 0 }) { Text("再想想") }
            },
            title = { Text("最后确认", color = colors.ink) },
            text = {
                Text(
                    "点「立即注销」后将提交注销申请，账号立即不可用。",
                    color = colors.inkSoft,
                )
            },
            containerColor = colors.card,
        )
    }

    // An outside dismiss only clears the error, while the confirm button clears it and then also
    // signs the user out.
    if (deleteFailed) {
        AlertDialog(
            onDismissRequest = { model.dismissDeleteError() },
            confirmButton = {
                TextButton(onClick = {
                    model.dismissDeleteError()
                    model.signOut()
                }) { Text("好") }
            },
            title = { Text("注销未完成", color = colors.ink) },
            text = {
                Text(
                    "服务暂时不可用，请稍后重试。如需加急处理，请使用补充验证码登录页的客服入口。",
                    color = colors.inkSoft,
                )
            },
            containerColor = colors.card,
        )
    }
}

/**
 * Lays out a leading icon, a weighted name column, an optional phone detail, and then either an
 * action pill or the unavailable text. bound is tri-state: null means the binding list is
 * incomplete and the method's state is unknown. The test tag embeds method.id, so ids must be
 * unique across entries.
 */
@Composable
internal fun LoginMethodRow(
    method: LoginMethod,
    bound: Boolean?,
    maskedPhone: String?,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = ValvonorSpacing.minTouchTarget)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(vertical = ValvonorSpacing.s)
            .testTag("login_method_${method.id}"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is tinted grass only when the method is confirmed bound and the row is enabled;
        // an unknown state uses the soft ink colour.
        RowLeadingIcon(
            icon = if (method == LoginMethod.WECHAT) Icons.AutoMirrored.Rounded.Chat else Icons.Rounded.Smartphone,
            tint = if (bound == true && enabled) colors.grass else colors.inkSoft,
        )
        Column(Modifier.weight(1f)) {
            Text(
                stringResource(methodNameRes(method)),
                color = if (enabled) colors.ink else colors.inkSoft,
                style = MaterialTheme.typography.bodyLarge,
            )
            // Only WeChat shows its bound or unbound state as a subtitle, and only when that state
            // is known; the phone row shows its state at the trailing end instead.
            if (method == LoginMethod.WECHAT && bound != null) {
                Text(
                    stringResource(
                        if (bound) R.string.account_method_state_bound else R.string.account_method_state_unbound,
                    ),
                    color = colors.inkSoft, style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // 手机号行在尾部显示号码（无号码时为"已绑定"）或"未绑定"；状态未知时不显示。
        if (method == LoginMethod.PHONE) {
            val detail = when (bound) {
                true -> maskedPhone ?: stringResource(R.string.account_method_state_bound)
                false -> stringResource(R.string.account_method_state_unbound)
                null -> null
            }
            if (detail != null) {
                Text(
                    detail,
                    color = colors.inkSoft,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The spacer is added only together with the detail text, so rows with an unknown
                // state have no extra gap before the pill.
                Spacer(Modifier.width(ValvonorSpacing.s))
            }
        }
        // Enabled rows get a replace pill when bound, a bind pill when unbound and no pill when
        // unknown. RowPill's second argument is true only in the unbound case.
        if (enabled) {
            pillLabelRes(bound)?.let { labelRes ->
                RowPill(stringResource(labelRes), bound == false)
            }
        } else {
            Text(
                stringResource(R.string.account_method_unavailable),
                color = colors.inkSoft,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Maps bound to the pill label: true gives replace, false gives bind, and null gives no pill.
 */
fun pillLabelRes(bound: Boolean?): Int? = when (bound) {
    true -> R.string.account_action_replace
    false -> R.string.account_action_bind
    null -> null
}

/** 已确认绑定为 true；列表完整但未包含为 false；列表不完整时未知为 null。 */
fun BoundMethods.boundState(method: LoginMethod): Boolean? = when {
    // Membership is checked before completeness, so a method listed in known counts as bound even
    // when the list is incomplete. For example, with known = {phone id} and complete = false,
    // PHONE gives true and WECHAT gives null.
    method.id in known -> true
    complete -> false
    else -> null
}

/**
 * The when has no else branch, so adding a LoginMethod entry fails to compile until it gets a name
 * resource here.
 */
fun methodNameRes(method: LoginMethod): Int = when (method) {
    LoginMethod.WECHAT -> R.string.account_method_wechat
    LoginMethod.PHONE -> R.string.account_method_phone
}

// ---- 会话管理行 ----------------------------------------------------------

/** 会话管理行：图标 + 标签 + 下钻箭头。 */
@Composable
internal fun RevokeSessionsRow(onClick: () -> Unit) {
    val colors = ValvonorTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = ValvonorSpacing.minTouchTarget)
            .clickable(onClick = onClick)
            .padding(vertical = ValvonorSpacing.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RowLeadingIcon(icon = Icons.Rounded.Devices, tint = colors.inkSoft)
        Text(
            text = stringResource(R.string.account_revoke_sessions),
            color = colors.ink,
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.weight(1f),
        )
        // The arrow has no content description, so accessibility services announce only the row
        // label.
        Icon(
            Icons.AutoMirrored.Rounded.KeyboardArrowRight,
            contentDescription = null,
            tint = colors.inkSoft,
        )
    }
}

// ---- 退出登录按钮 -----------------------------------

/**
 * 退出登录：描边按钮（卡片底色 + 描边 + 墨色字），点击后先弹二次确认。
 */
@Composable
private fun SignOutButton(onClick: () -> Unit) {
    val colors = ValvonorTheme.colors
    // The modifiers clip first, so the background and the click ripple stay inside the same 16 dp
    // rounded shape as the border.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(colors.card)
            .border(BorderStroke(1.5.dp, colors.line), RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .heightIn(min = ValvonorSpacing.minTouchTarget)
            .padding(vertical = ValvonorSpacing.m),
        contentAlignment = Alignment.Center,
    ) {
        Text("退出登录", color = colors.ink, style = MaterialTheme.typography.titleMedium)
    }
}

// ---- 注销账号文字链接 --------------------------------

/**
 * 注销账号：低调的纯文字下划线链接（[colors.inkSoft]），点击后进入三步确认。
 */
@Composable
private fun DeleteAccountLink(onClick: () -> Unit) {
    val colors = ValvonorTheme.colors
    // The outer full-width box only centres; the clickable area is the inner box around the text,
    // padded up to at least the minimum touch height.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onClick)
                .heightIn(min = ValvonorSpacing.minTouchTarget)
                .padding(horizontal = ValvonorSpacing.l, vertical = ValvonorSpacing.m),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                "注销账号并删除全部数据",
                color = colors.inkSoft,
                style = MaterialTheme.typography.bodyMedium,
                textDecoration = TextDecoration.Underline,
            )
        }
    }
}

/**
 * Rules are checked in order. A phone known to be unbound gives NEEDS_PHONE first, and an unknown
 * phone state does not block the password state. For example, hasPassword = true with phoneBound =
 * null gives SET, and hasPassword = null with phoneBound = true gives UNKNOWN.
 */
fun passwordRowState(hasPassword: Boolean?, phoneBound: Boolean?): PasswordRowState = when {
    phoneBound == false -> PasswordRowState.NEEDS_PHONE
    hasPassword == true -> PasswordRowState.SET
    hasPassword == false -> PasswordRowState.UNSET
    else -> PasswordRowState.UNKNOWN
}

/** 会话撤销的确认弹窗（执行中不可关闭）与结果提示弹窗。 */
@Composable
private fun RevokeSessionsDialogs(
    state: AccountSettingsViewModel.RevokeSessionsState,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    // The confirmation stays open while running even if confirming has been cleared. During that
    // time the outside dismiss is ignored, both buttons are disabled and the confirm label
    // switches to the in-progress text.
    if (state.confirming || state.running) {
        AlertDialog(
            onDismissRequest = { if (!state.running) onDismiss() },
            confirmButton = {
                TextButton(onClick = onConfirm, enabled = !state.running) {
                    Text(if (state.running) "处理中…" else "确定")
                }
            },
            dismissButton = {
                TextButton(onClick = onDismiss, enabled = !state.running) { Text("取消") }
            },
            title = { Text(stringResource(R.string.account_revoke_sessions), color = colors.ink) },
            text = { Text("其他设备上的登录将全部失效，需要重新登录。", color = colors.inkSoft) },
            containerColor = colors.card,
        )
    }
    // The result dialog depends only on messageRes, independent of the confirmation flags, and
    // closes through the same onDismiss as cancelling.
    state.messageRes?.let { messageRes ->
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onDismiss) { Text("好") }
            },
            text = { Text(stringResource(messageRes), color = colors.inkSoft) },
            containerColor = colors.card,
        )
    }
}

@Composable
internal fun PasswordRow(state: PasswordRowState, onClick: () -> Unit) {
    val colors = ValvonorTheme.colors
    // 未绑定手机号时不能设置密码，整行不可点。
    val enabled = state != PasswordRowState.NEEDS_PHONE
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = ValvonorSpacing.minTouchTarget)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(vertical = ValvonorSpacing.s)
            .testTag("account_password_row"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RowLeadingIcon(
            icon = Icons.Rounded.Lock,
            tint = if (state == PasswordRowState.SET) colors.grass else colors.inkSoft,
        )
        Text(
            stringResource(R.string.account_password),
            color = if (enabled) colors.ink else colors.inkSoft,
            style = MaterialTheme.typography.bodyLarge,
        )
        // The weighted spacer pushes the trailing status text or pill to the row's end.
        Spacer(Modifier.weight(1f))
        // UNKNOWN shows no trailing content, but the row remains clickable because only
        // NEEDS_PHONE disables it.
        when (state) {
            PasswordRowState.NEEDS_PHONE -> Text(
                stringResource(R.string.account_password_needs_phone),
                color = colors.inkSoft,
                style = MaterialTheme.typography.bodyMedium,
            )
            PasswordRowState.SET -> Text(
                stringResource(R.string.account_password_set),
                color = colors.inkSoft,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The set-password pill is shown only for UNSET, with RowPill's second argument set to
            // true.
            PasswordRowState.UNSET -> RowPill(stringResource(R.string.account_password_go_set), true)
            PasswordRowState.UNKNOWN -> {}
        }
    }
}

/**
 * Each of these values holds a RowScope composable lambda that emits only a fixed label, which is
 * the shape TextButton accepts as its content slot.
 */
private val signOutLabel: @Composable RowScope.() -> Unit = {
  Text("退出登录")
}

private val cancelLabelAt197: @Composable RowScope.() -> Unit = {
  Text("取消")
}

private val continueLabel: @Composable RowScope.() -> Unit = {
  Text("继续")
}

private val cancelLabelAt207: @Composable RowScope.() -> Unit = {
  Text("取消")
}

private val cancelLabelAt215: @Composable RowScope.() -> Unit = {
  Text("取消")
}

private val cancelLabelAt227: @Composable RowScope.() -> Unit = {
  Text("取消")
}

private val cancelLabelAt459: @Composable RowScope.() -> Unit = {
  Text("取消")
}

/**
 * Unlike the others, this label resolves a string resource, so it only produces text when invoked
 * inside composition.
 */
private val revokeSessionsConfirmLabel: @Composable RowScope.() -> Unit = {
  Text(stringResource(R.string.account_revoke_sessions_confirm))
}

private val gotItLabelAt467: @Composable RowScope.() -> Unit = {
  Text("知道了")
}

private val understoodContinueLabel: @Composable RowScope.() -> Unit = {
  Text("我已了解，继续")
}

private val gotItLabelAt247: @Composable RowScope.() -> Unit = {
  Text("知道了")
}
