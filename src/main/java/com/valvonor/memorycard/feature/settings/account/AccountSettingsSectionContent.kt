/*
 * Renders the account settings section inside a column: an optional expiry notice, then rows for
 * WeChat login, phone login, password and session revocation. Each row reads the current values of
 * the passed State objects, so Compose redraws the section when they change. Every click is
 * forwarded to the view model, which owns the sheets and flows these rows open.
 */
package com.valvonor.memorycard.feature.settings.account

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.valvonor.memorycard.core.auth.AccountCredentials
import com.valvonor.memorycard.core.auth.BoundMethods
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing

@Composable
internal fun ColumnScope.AccountSettingsSectionContent(
    colors: ValvonorColors,
    viewModel: AccountSettingsViewModel,
    needsReauth: State<Boolean>,
    bound: State<BoundMethods>,
    credentials: State<AccountCredentials>,
) {
    // The notice appears only while needsReauth is true and is drawn in the berry color to stand
    // out.
    if (needsReauth.value) {
        Text(
            text = "登录已过期，下次打开 App 需重新登录",
            modifier = Modifier.padding(vertical = ValvonorSpacing.s),
            color = colors.berry,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    LoginMethodRow(
        method = LoginMethod.WECHAT,
        bound = bound.value.boundState(LoginMethod.WECHAT),
        maskedPhone = null,
        enabled = viewModel.weChatEnabled,
        onClick = viewModel::bindWeChat,
    )
    LoginMethodRow(
        method = LoginMethod.PHONE,
        bound = bound.value.boundState(LoginMethod.PHONE),
        maskedPhone = credentials.value.phoneMasked,
        onClick = viewModel::openBindPhone,
    )
    PasswordRow(
        state = passwordRowState(credentials.value.hasPassword, bound.value.boundState(LoginMethod.PHONE)),
        onClick = viewModel::openPasswordSheet,
    )
    RevokeSessionsRow(onClick = { viewModel.openRevokeSessions() })
}
