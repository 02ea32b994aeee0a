package com.valvonor.memorycard.feature.settings.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.feature.settings.R

/**
 * The RowScope receiver matches a Button content slot. As top-level vals, each label is one lambda
 * instance shared by every call site.
 */
private val signOutLabel: @Composable RowScope.() -> Unit = {
  Text("退出登录")
}

/**
 * The cancel labels show identical text but are separate values, so editing one leaves the others
 * unchanged.
 */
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
