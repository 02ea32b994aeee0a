/*
 * Renders the backup section of settings: an export row, a restore row, and the dialogs driven by
 * the view model's UI state. Export opens a bottom sheet that offers two choices: save through a
 * create-document picker, or share. Restore opens a document picker and sends the chosen URI to
 * the model, which then asks for confirmation. Busy, error and skipped-photo dialogs each follow
 * their own state field. One-shot events (a share request, a finished import) are handled in
 * LaunchedEffect blocks that call back into the model to consume them.
 */
package com.valvonor.memorycard.feature.settings

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Upload
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.algorithm.BackupDocument
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics

// MIME types offered by the document picker when restoring a backup.
private val BACKUP_MIME_TYPES = arrayOf(
    "application/zip",
    "application/x-zip-compressed",
    "application/octet-stream",
)

/**
 * Picker results reach the model as URI strings through exportToUri or onBackupFilePicked. A null
 * URI means the user cancelled the picker, and it is ignored. onImported runs after the model
 * reports a finished import.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackupRows(
    onImported: () -> Unit,
    model: BackupViewModel = hiltViewModel(),
) {
    val colors = ValvonorTheme.colors
    val context = LocalContext.current
    val haptics = LocalAppHaptics.current
    // Collection is lifecycle-aware, so state updates are only collected while the host lifecycle
    // is at least started.
    val state by model.ui.collectAsStateWithLifecycle()
    // This is local UI state held with remember, so the sheet is not reopened after the activity
    // is recreated.
    var destinationOpen by remember { mutableStateOf(false) }

    // CreateDocument receives the suggested file name at launch time. It returns null if the user
    // backs out, and then no export starts.
    val exportLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument("application/zip"),
    ) { uri -> uri?.let { model.exportToUri(it.toString()) } }

    // OpenDocument is launched with BACKUP_MIME_TYPES. Listing octet-stream also lets files
    // labelled as generic binary data be picked.
    val importLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument(),
    ) { uri -> uri?.let { model.onBackupFilePicked(it.toString()) } }

    SettingsActionRow(
        title = stringResource(R.string.settings_export_data),
        icon = Icons.Rounded.Upload,
        iconTint = colors.sky,
        onClick = { destinationOpen = true },
    )
    SettingsActionRow(
        title = stringResource(R.string.settings_restore_backup),
        icon = Icons.Rounded.Download,
        iconTint = colors.primary,
        onClick = { importLauncher.launch(BACKUP_MIME_TYPES) },
    )

    // Both options set destinationOpen to false before acting, so the sheet does not stay behind
    // the system picker or the chooser.
    if (destinationOpen) {
        ModalBottomSheet(
            onDismissRequest = { destinationOpen = false },
            containerColor = colors.card,
        ) {
            Column(modifier = Modifier.padding(horizontal = ValvonorSpacing.l).padding(bottom = ValvonorSpacing.xl)) {
                Text(
                    text = stringResource(R.string.backup_destination_title),
                    modifier = Modifier.padding(bottom = ValvonorSpacing.s),
                    color = colors.ink,
                    style = MaterialTheme.typography.titleMedium,
                )
                DestinationRow(
                    title = stringResource(R.string.backup_destination_save),
                    subtitle = stringResource(R.string.backup_destination_save_desc),
                    onClick = {
                        destinationOpen = false
                        exportLauncher.launch(model.suggestedFileName())
                    },
                )
                // Sharing does not launch anything here. The model prepares the file and publishes
                // state.share, which the effect below picks up.
                DestinationRow(
                    title = stringResource(R.string.backup_destination_share),
                    subtitle = stringResource(R.string.backup_destination_share_desc),
                    onClick = {
                        destinationOpen = false
                        model.exportForShare()
                    },
                )
            }
        }
    }

    // The key is state.share, so the block reruns whenever a new request object appears.
    // runCatching swallows a failing startActivity. consumeShare is called either way, so the same
    // request is not retried.
    LaunchedEffect(state.share) {
        state.share?.let { request ->
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "application/zip"
                putExtra(Intent.EXTRA_STREAM, Uri.parse(request.contentUri))
                putExtra(Intent.EXTRA_SUBJECT, request.fileName)
                // The read grant lets the receiving app open the content URI, which it otherwise
                // has no permission to access.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            runCatching {
                context.startActivity(
                    Intent.createChooser(intent, context.getString(R.string.backup_share_title)),
                )
            }
            model.consumeShare()
        }
    }

    // A non-null pendingImportPath means a file was picked and is waiting for confirmation. Back,
    // an outside tap and Cancel all call cancelImport. The dialog stays until the model clears the
    // path.
    state.pendingImportPath?.let {
        // The extra warning appears only when the parsed document is non-null and has no student,
        // no sessions and no reflection entries. A null document gives false, so no warning is
        // shown.
        val isEmpty = isEmptyBackupDocument(state.pendingImportDocument)
        AlertDialog(
            onDismissRequest = { model.cancelImport() },
            confirmButton = {
                TextButton(
                    onClick = {
                        haptics.play(HapticEvent.ACTION_DESTRUCTIVE)
                        model.confirmImport()
                    },
                ) { Text(stringResource(R.string.backup_import_confirm_action), color = colors.berry) }
            },
            dismissButton = { TextButton(onClick = { model.cancelImport() }) { Text(stringResource(R.string.common_cancel)) } },
            title = { Text(stringResource(R.string.backup_import_confirm_title), color = colors.ink) },
            text = {
                Column {
                    Text(stringResource(R.string.backup_import_confirm_body), color = colors.inkSoft)
                    if (isEmpty) {
                        Text(
                            text = stringResource(R.string.backup_import_confirm_empty_warning),
                            modifier = Modifier.padding(top = ValvonorSpacing.s),
                            color = colors.berry,
                        )
                    }
                }
            },
            containerColor = colors.card,
        )
    }

    // Back and outside taps are disabled, and onDismissRequest does nothing. Only the model
    // clearing busy removes this dialog.
    state.busy?.let { busy ->
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {},
            text = {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    CircularProgressIndicator(modifier = Modifier.size(ValvonorSpacing.xl), color = colors.primary)
                    Spacer(Modifier.width(ValvonorSpacing.m))
                    Text(
                        stringResource(
                            when (busy) {
                                // The when has no else branch, so adding a BackupBusy value forces
                                // a new string mapping here.
                                BackupBusy.PREPARING -> R.string.backup_preparing_import
                                BackupBusy.EXPORTING -> R.string.backup_exporting
                                BackupBusy.IMPORTING -> R.string.backup_importing
                            },
                        ),
                        color = colors.ink,
                    )
                }
            },
            containerColor = colors.card,
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        )
    }

    // Three error kinds pass their detail into a formatted string. Unreadable carries no detail
    // and uses a fixed message.
    state.error?.let { error ->
        val message = when (error) {
            is BackupError.ExportFailed -> stringResource(R.string.backup_export_failed, error.detail)
            BackupError.Unreadable -> stringResource(R.string.backup_unreadable)
            is BackupError.ReadFailed -> stringResource(R.string.backup_read_failed, error.detail)
            is BackupError.ImportFailed -> stringResource(R.string.backup_import_failed, error.detail)
        }
        AlertDialog(
            onDismissRequest = { model.dismissError() },
            confirmButton = { TextButton(onClick = { model.dismissError() }) { Text(stringResource(R.string.common_ok)) } },
            text = { Text(message, color = colors.ink) },
            containerColor = colors.card,
        )
    }

    // The skipped count is formatted into the message. For example, 3 fills the string's argument
    // with 3. Both OK and dismiss call consumeExportNotice.
    state.exportSkippedPhotos?.let { skipped ->
        AlertDialog(
            onDismissRequest = { model.consumeExportNotice() },
            confirmButton = { TextButton(onClick = { model.consumeExportNotice() }) { Text(stringResource(R.string.common_ok)) } },
            text = {
                Text(
                    text = stringResource(R.string.backup_export_skipped_syncing_photos, skipped),
                    color = colors.ink,
                )
            },
            containerColor = colors.card,
        )
    }

    // The key is state.imported, so the block runs when the flag changes. When it is true, the
    // haptic plays and the flag is consumed before onImported runs. A later run with the flag
    // false does nothing.
    LaunchedEffect(state.imported) {
        if (state.imported) {
            haptics.play(HapticEvent.ACTION_CONFIRMED)
            model.consumeImported()
            onImported()
        }
    }
}

/**
 * The whole column is one click target with at least the minimum touch height. The title sits
 * above the softer subtitle.
 */
@Composable
private fun DestinationRow(
    title: String,
    subtitle: String,
    onClick: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = ValvonorSpacing.minTouchTarget)
            .clickable(onClick = onClick)
            .padding(vertical = ValvonorSpacing.m),
    ) {
        Text(title, color = colors.ink, style = MaterialTheme.typography.bodyLarge)
        Text(subtitle, color = colors.inkSoft, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Reports whether a parsed backup holds no student, sessions or reflection entries. Null returns
 * false, so the confirmation dialog shows no empty warning before a document exists. Example:
 * student null with both lists empty returns true, while a single session returns false.
 */
fun isEmptyBackupDocument(doc: BackupDocument?): Boolean {
    if (doc == null) return false
    return doc.student == null && doc.sessions.isEmpty() && doc.reflectionEntries.isEmpty()
}
