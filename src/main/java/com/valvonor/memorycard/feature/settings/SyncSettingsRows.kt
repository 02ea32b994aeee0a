/*
 * Renders the sync part of the settings screen. It collects the view model's UI state and a
 * separate owner-bind-conflict flag, then shows a switch, a sync-now row only while sync is
 * enabled, a status line, and a consent dialog while the state marks it open. Every user action
 * goes straight to a view model handler, and nothing here holds state of its own. The status text
 * comes from a chain of mappers: the enabled flag is checked first, then the SyncStatus variant,
 * then the block reason or failure kind is turned into a string resource.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CloudSync
import androidx.compose.material.icons.rounded.Sync
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.sync.SyncBlockReason
import com.valvonor.memorycard.core.sync.SyncFailure
import com.valvonor.memorycard.core.sync.SyncStatus
import java.text.DateFormat
import java.util.Date

/**
 * Sync settings section — a switch, a sync-now action while enabled,
 * and a status line mapped from [SyncStatus], plus the consent dialog.
 */
@Composable
fun SyncSettingsRows(
    model: SyncSettingsViewModel = hiltViewModel(),
) {
    val colors = ValvonorTheme.colors
    val ui by model.ui.collectAsStateWithLifecycle()
    // This flag alters the output only when the status is Blocked with NOT_BOUND, where it changes
    // both the wording and the colour.
    val ownerBindConflict by model.ownerBindConflict.collectAsStateWithLifecycle()

    SettingsSwitchRow(
        title = stringResource(R.string.settings_sync_switch),
        subtitle = stringResource(R.string.settings_sync_switch_subtitle),
        checked = ui.enabled,
        icon = Icons.Rounded.CloudSync,
        iconTint = colors.sky,
        onCheckedChange = model::onSwitchChanged,
    )
    if (ui.enabled) {
        SettingsActionRow(
            title = stringResource(R.string.settings_sync_now),
            icon = Icons.Rounded.Sync,
            iconTint = colors.grass,
            onClick = model::onSyncNowClicked,
        )
    }
    // All three conditions must hold for the warning colour. For example, Blocked(NOT_BOUND) with
    // the flag false keeps the soft ink colour and the plain not-bound text.
    val bindBlocked = ui.enabled &&
        ownerBindConflict &&
        (ui.status as? SyncStatus.Blocked)?.reason == SyncBlockReason.NOT_BOUND
    Text(
        text = syncStatusText(ui, ownerBindConflict),
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = ValvonorSpacing.xs),
        color = if (bindBlocked) colors.berry else colors.inkSoft,
        style = MaterialTheme.typography.bodySmall,
    )

    // Tapping outside the dialog and pressing cancel both call onConsentDismissed. The dialog
    // disappears only after the view model clears consentSheetOpen.
    if (ui.consentSheetOpen) {
        AlertDialog(
            onDismissRequest = model::onConsentDismissed,
            containerColor = colors.card,
            title = {
                Text(
                    text = stringResource(R.string.sync_consent_title),
                    color = colors.ink,
                )
            },
            text = {
                Text(
                    text = stringResource(R.string.sync_consent_body),
                    color = colors.inkSoft,
                )
            },
            confirmButton = {
                TextButton(onClick = model::onConsentConfirmed) {
                    Text(stringResource(R.string.sync_consent_confirm), color = colors.primary)
                }
            },
            dismissButton = {
                TextButton(onClick = model::onConsentDismissed) {
                    Text(stringResource(R.string.jx_cancel))
                }
            },
        )
    }
}

/** Maps the sync state ([SyncUiState]) onto UI text. */
@Composable
private fun syncStatusText(
    state: SyncUiState,
    ownerBindConflict: Boolean,
): String =
    when {
        // The disabled check comes first, so any leftover Running, Failed or Blocked status is
        // hidden while the switch is off.
        !state.enabled -> stringResource(R.string.sync_status_off)
        else ->
            when (val status = state.status) {
                // Idle splits on lastSyncAt. A null value shows the never-synced text; any other
                // value is formatted into the last-synced message.
                SyncStatus.Idle ->
                    state.lastSyncAt?.let {
                        stringResource(R.string.sync_status_last, it.formatSyncTime())
                    } ?: stringResource(R.string.sync_status_never)
                SyncStatus.Running -> stringResource(R.string.sync_status_running)
                is SyncStatus.Blocked -> stringResource(
                    blockedTextRes(status.reason, ownerBindConflict),
                )
                is SyncStatus.Failed -> stringResource(failureTextRes(status.failure))
            }
    }

/**
 * This function is public, unlike the failure mapper. As a when expression over an enum with no
 * else branch, it must cover every SyncBlockReason, so a new reason will not compile until it is
 * mapped here.
 */
fun blockedTextRes(reason: SyncBlockReason, ownerBindConflict: Boolean): Int =
    when (reason) {
        // This reuses the same off text shown when the switch itself is disabled.
        SyncBlockReason.DISABLED -> R.string.sync_status_off
        SyncBlockReason.CONSENT_MISSING -> R.string.sync_status_consent_missing
        SyncBlockReason.NOT_PREMIUM -> R.string.sync_status_not_premium
        SyncBlockReason.NOT_LOGGED_IN -> R.string.sync_status_not_logged_in
        SyncBlockReason.NO_USABLE_SESSION -> R.string.sync_status_no_session
        SyncBlockReason.NO_STUDENT -> R.string.sync_status_no_student
        // NOT_BOUND is the only reason that consults the conflict flag. With the flag set, it
        // shows the conflict message instead of the plain not-bound one.
        SyncBlockReason.NOT_BOUND ->
            if (ownerBindConflict) R.string.sync_status_owner_bind_conflict
            else R.string.sync_status_not_bound
        SyncBlockReason.OWNER_MISMATCH -> R.string.sync_status_owner_mismatch
    }

/**
 * There is no else branch, so every SyncFailure value must have its own string here for the code
 * to compile.
 */
private fun failureTextRes(failure: SyncFailure): Int =
    when (failure) {
        SyncFailure.NETWORK -> R.string.sync_failed_network
        SyncFailure.NEEDS_REAUTH -> R.string.sync_failed_needs_reauth
        SyncFailure.SERVER -> R.string.sync_failed_server
        SyncFailure.PHOTOS_STALLED -> R.string.sync_failed_photos_stalled
        SyncFailure.RATE_LIMITED -> R.string.sync_failed_rate_limited
        SyncFailure.QUOTA_EXCEEDED -> R.string.sync_failed_quota
        SyncFailure.PAYLOAD_TOO_LARGE -> R.string.sync_failed_payload
    }

/**
 * The receiver is read as epoch milliseconds through Date(long). A new formatter is built on each
 * call, using the default locale and time zone, with the short style for both date and time.
 */
private fun Long.formatSyncTime(): String {
    val formatter =
        DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
    return formatter.format(Date(this))
}
