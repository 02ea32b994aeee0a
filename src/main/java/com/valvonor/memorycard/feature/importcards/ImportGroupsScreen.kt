package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.valvonor.memorycard.R
import com.valvonor.memorycard.core.algorithm.EntitlementNoticeSource
import com.valvonor.memorycard.core.data.ImportGroupRow
import com.valvonor.memorycard.core.designsystem.*
import com.valvonor.memorycard.core.designsystem.components.*

/**
 * Import groups page: lists the saved import groups and lets each one be
 * learned, renamed or deleted.
 */
@Composable
fun ImportGroupsScreen(
    onBack: () -> Unit,
    onSelfStudy: (String) -> Unit,
    model: ImportGroupsViewModel = hiltViewModel(),
) {
    val colors = ValvonorTheme.colors
    // This stops collecting while the lifecycle is below STARTED and picks up the latest state on
    // return.
    val ui by model.ui.collectAsStateWithLifecycle()
    val groups = ui.groups
    val haptics = LocalAppHaptics.current
    val reduceMotion = rememberReduceMotion()
    val listState = rememberLazyListState()
    // Rename state is split in two. The target group opens the dialog, and newName is seeded from
    // that group's name when Rename is tapped.
    var renameTarget by remember { mutableStateOf<ImportGroupRow?>(null) }
    var newName by remember { mutableStateOf("") }
    var deleteTarget by remember { mutableStateOf<ImportGroupRow?>(null) }
    var betaNotice by remember { mutableStateOf(false) }
    // Toggling this flag opens and closes the new-group dialog. The draft is cleared on each open,
    // so a cancelled name never shows up the next time.
    var editingDraftName by remember { mutableStateOf(false) }
    // Name edited in the dialog; handed to the view model only on Save.
    var draftName by remember { mutableStateOf("") }

    Scaffold(
        containerColor = colors.bg,
        topBar = {
            Row(modifier = Modifier.padding(horizontal = ValvonorSpacing.x4, vertical = ValvonorSpacing.x3), verticalAlignment = Alignment.CenterVertically) {
                // The button text is a bare glyph, so it is given a spoken label for screen
                // readers.
                ValvonorButton(text = "‹", variant = ButtonVariant.TEXT_SECONDARY, onClick = onBack, size = ButtonSize.SMALL, modifier = Modifier.semantics { contentDescription = "Back" })
                Text("Import groups", style = MaterialTheme.typography.titleSmall, color = colors.ink, modifier = Modifier.weight(1f).padding(start = ValvonorSpacing.x2))
                // Disabled while loading, so a new group cannot be named before the list state has
                // arrived.
                ValvonorButton(
                    text = "New group",
                    variant = ButtonVariant.TEXT_SECONDARY,
                    size = ButtonSize.SMALL,
                    enabled = !ui.loading,
                    onClick = {
                        draftName = ""
                        editingDraftName = true
                    },
                )
            }
        },
        content = { padding ->
                // The skeleton ignores reduceMotion inside the primitive;
                // the composition site gates it.
                if (ui.loading) GridSkeleton(reduceMotion = reduceMotion)
                else if (groups.isEmpty()) {
                    EmptyState(
                        illustration = {
                            ValvonorIllustration(
                                res = R.drawable.ill_empty_packs,
                                description = null,
                                modifier = Modifier.size(ValvonorSpacing.x32, ValvonorSpacing.x24)
                            )
                        },
                        title = "Nothing saved for import here yet",
                        description = "Use AI extraction or SRT import from Create.",
                        primaryAction = { ValvonorButton(text = "Start a note", variant = ButtonVariant.PRIMARY, onClick = onBack) },
                        reduceMotion = reduceMotion,
                    )
                } else {
                    // The Scaffold insets come first. The 700 dp cap then limits line length on
                    // wide screens, and the side padding sits inside that cap.
                    LazyColumn(
                        state = listState,
                        modifier = Modifier.padding(padding).fillMaxSize().widthIn(max = 700.dp).padding(horizontal = ValvonorSpacing.x4).padding(top = ValvonorSpacing.x2),
                        contentPadding = PaddingValues(vertical = ValvonorSpacing.x4),
                    ) {
                        item {
                            // The first list item, so it scrolls with the groups instead of
                            // staying pinned above them.
                            Text(
                                "Learning a group saves its questions as a pack. Rename or delete it before learning, or learning again after a removal.",
                                style = MaterialTheme.typography.bodySmall,
                                color = colors.ink2,
                            )
                        }
                        item { Spacer(Modifier.height(ValvonorSpacing.x3)) }
                        // The banner and its spacer share one branch, so no extra gap is left when
                        // the subscription is active.
                        if (ui.lapsed) {
                            item {
                                ImportLapseNotice(onClick = {
                                    haptics.perform(Haptics.tap)
                                    betaNotice = true
                                })
                            }
                            item { Spacer(Modifier.height(ValvonorSpacing.x3)) }
                        }
                        // Any pending open disables Rename, Learn and Delete on every row, not
                        // just the row being opened. This stops a second learn or an edit from
                        // starting while navigation is queued.
                        val gone = ui.pendingOpen != null
                        // Rows are keyed by group id, so item animations and per-row state follow
                        // the group when the list changes. Ids must be unique within the list, or
                        // the lazy list throws on the duplicate key.
                        groups.forEach { group ->
                            item(key = group.id) {
                                val creating = ui.creatingGroup == group.id
                                // A group counts as failed only while nothing is being created, so
                                // starting a retry hides the error text at once. Failed and
                                // creating are never true together, which keeps the label order in
                                // the Learn button unambiguous.
                                val failed = ui.failedGroup == group.id && ui.creatingGroup == null
                                WarmCard(modifier = groupsItemAnimation(reduceMotion).fillMaxWidth(), contentPadding = ValvonorSpacing.x4) {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        FuriganaText(
                                            text = group.name,
                                            style = MaterialTheme.typography.labelLarge,
                                            color = colors.ink,
                                            maxLines = 1,
                                            overflow = TextOverflow.Ellipsis,
                                        )
                                        Spacer(Modifier.width(ValvonorSpacing.x2))
                                        // Only kind "srt" gets the SRT chip. Any other value,
                                        // including an unknown one, is labelled AI.
                                        PlainChip(if (group.kind == "srt") "SRT" else "AI")
                                    }
                                    // The chip above shows the origin; this line is the count + import date.
                                    Text(
                                        "${group.total} questions · ${relativeDate(group.importedAt)}",
                                        style = MaterialTheme.typography.bodySmall,
                                        color = colors.ink3,
                                        modifier = Modifier.padding(top = ValvonorSpacing.x1),
                                    )
                                    // Shown below the count line, as its own line.
                                    Text(
                                        group.dataSource,
                                        style = MaterialTheme.typography.bodySmall,
                                        color = colors.ink2,
                                        modifier = Modifier.padding(top = ValvonorSpacing.x1),
                                    )
                                    // Non-learnable groups stay listed with this note. Learn stays
                                    // enabled, and a tap goes through the guard path below.
                                    if (!group.learnable) {
                                        Text(
                                            "No valid questions to learn (saved back up when skipped questions come in)",
                                            style = MaterialTheme.typography.bodySmall,
                                            color = colors.ink3,
                                            modifier = Modifier.padding(top = ValvonorSpacing.x2),
                                        )
                                    }
                                    if (failed) {
                                        Text(
                                            "Couldn't save this group",
                                            style = MaterialTheme.typography.bodySmall,
                                            color = colors.brandInk,
                                            modifier = Modifier.padding(top = ValvonorSpacing.x2),
                                        )
                                    }
                                    Row(
                                        modifier = Modifier.fillMaxWidth().padding(top = ValvonorSpacing.x3),
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.spacedBy(ValvonorSpacing.x2, Alignment.End),
                                    ) {
                                        ValvonorButton(
                                            text = "Rename",
                                            variant = ButtonVariant.OUTLINE,
                                            onClick = {
                                                haptics.perform(Haptics.tap)
                                                renameTarget = group
                                                newName = group.name
                                            },
                                            enabled = !creating && !gone,
                                        )
                                        ValvonorButton(
                                            text = when {
                                                // This branch must stay first. While an open is
                                                // pending, every row reads "Learning…", including a
                                                // row that failed earlier.
                                                gone -> "Learning…"
                                                failed -> "Retry learning"
                                                creating -> "Learning…"
                                                else -> "Learn"
                                            },
                                            onClick = {
                                                haptics.perform(Haptics.tap)
                                                if (ui.atLimit) {
                                                    betaNotice = true
                                                } else if (model.guard(ui.lapsed, group.learnable)) {
                                                    model.createFromGroup(group, onSelfStudy)
                                                } else if (!ui.lapsed) {
                                                    model.showEmptyGroupSnack()
                                                } else {
                                                    betaNotice = true
                                                }
                                            },
                                            variant = ButtonVariant.PRIMARY,
                                            loading = creating,
                                            enabled = !creating && !gone,
                                        )
                                        ValvonorButton(
                                            text = "Delete",
                                            modifier = Modifier.semantics { contentDescription = "Delete group" },
                                            variant = ButtonVariant.TEXT_SECONDARY,
                                            destructive = true,
                                            onClick = {
                                                haptics.perform(Haptics.tap)
                                                deleteTarget = group
                                            },
                                            enabled = !creating && !gone,
                                            reduceMotion = reduceMotion,
                                        )
                                    }
                                }
                            }
                        }
                        item {
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(vertical = ValvonorSpacing.x4),
                                horizontalArrangement = Arrangement.Center,
                            ) {
                                // Importing happens elsewhere, so this only leaves the screen, the
                                // same as Back.
                                ValvonorButton(
                                    text = "Import another note",
                                    variant = ButtonVariant.OUTLINE,
                                    onClick = {
                                        haptics.perform(Haptics.tap)
                                        onBack()
                                    },
                                )
                            }
                        }
                    }
                }
        },
    )
    // The dialog shows whenever a rename target is set. Every exit path clears the target. Save
    // hands newName to the view model exactly as typed; this screen does not trim it or cap it at
    // the 100 shown in the counter.
    renameTarget?.let { group ->
        AlertDialog(
            onDismissRequest = { renameTarget = null },
            containerColor = colors.card,
            title = { Text("Rename this group", style = MaterialTheme.typography.titleMedium, color = colors.ink) },
            text = {
                ValvonorTextField(
                    value = newName,
                    onValueChange = { newName = it },
                    label = "Group name",
                    minTouchTarget = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    supportingText = "${newName.length}/100",
                )
            },
            confirmButton = {
                DialogAction(
                    text = "Save",
                    variant = ButtonVariant.PRIMARY,
                    onClick = {
                        haptics.perform(Haptics.confirm)
                        model.rename(group, newName)
                        renameTarget = null
                    },
                )
            },
            dismissButton = {
                DialogAction(text = "Cancel", variant = ButtonVariant.TEXT_SECONDARY, onClick = { renameTarget = null })
            },
        )
    }
    // Confirming only calls markDeleted and clears the target. The row leaves the list when the
    // view model's state no longer contains it.
    deleteTarget?.let { group ->
        AlertDialog(
            onDismissRequest = { deleteTarget = null },
            containerColor = colors.card,
            title = { Text("Delete this group?", style = MaterialTheme.typography.titleMedium, color = colors.ink) },
            text = {
                Text(
                    "\"${group.name}\" and its questions will no longer be available here.",
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.ink2,
                )
            },
            confirmButton = {
                DialogAction(
                    text = "Delete",
                    variant = ButtonVariant.PRIMARY,
                    destructive = true,
                    onClick = {
                        haptics.perform(Haptics.confirm)
                        model.markDeleted(group)
                        deleteTarget = null
                    },
                )
            },
            dismissButton = {
                DialogAction(text = "Cancel", variant = ButtonVariant.TEXT_SECONDARY, onClick = { deleteTarget = null })
            },
        )
    }
    // The view model gets the draft only on Save. It is pushed with setDraftName before
    // commitName, because commitName takes no argument and so works from the name already set.
    if (editingDraftName) {
        AlertDialog(
            onDismissRequest = { editingDraftName = false },
            containerColor = colors.card,
            title = { Text("Name the new group", style = MaterialTheme.typography.titleMedium, color = colors.ink) },
            text = {
                ValvonorTextField(
                    value = draftName,
                    onValueChange = { draftName = it },
                    label = "Group name",
                    minTouchTarget = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    supportingText = "${draftName.length}/100",
                )
            },
            confirmButton = {
                DialogAction(
                    text = "Save",
                    variant = ButtonVariant.PRIMARY,
                    onClick = {
                        haptics.perform(Haptics.confirm)
                        model.setDraftName(draftName)
                        model.commitName()
                        editingDraftName = false
                    },
                )
            },
            dismissButton = {
                DialogAction(text = "Cancel", variant = ButtonVariant.TEXT_SECONDARY, onClick = { editingDraftName = false })
            },
        )
    }
    // One flag drives the notice for three paths: the lapse banner, the limit check, and a lapsed
    // guard refusal. Closing it clears the flag for all of them.
    if (betaNotice) {
        EntitlementLapseDialog(EntitlementNoticeSource.BETA, onDismiss = { betaNotice = false })
    }
}

/**
 * This needs LazyItemScope because animateItem is only available there. Passing reduceMotion into
 * each spec lets Motion tone down the fade and placement instead of dropping the animation call.
 */
private fun LazyItemScope.groupsItemAnimation(reduceMotion: Boolean): Modifier =
    Modifier.animateItem(
        fadeInSpec = Motion.floatSpec(MotionToken.STANDARD, reduceMotion),
        placementSpec = Motion.offsetSpec(MotionToken.GENTLE, reduceMotion),
        fadeOutSpec = Motion.floatSpec(MotionToken.STANDARD, reduceMotion),
    )

/**
 * Tappable banner shown in the list when the subscription has lapsed.
 */
@Composable
private fun ImportLapseNotice(onClick: () -> Unit) {
    val colors = ValvonorTheme.colors
    // The whole card is the tap target, so the notice opens from anywhere on the banner and not
    // just from the chevron.
    WarmCard(
        // Keeps the banner at least one touch target tall.
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = ValvonorSpacing.minTouchTarget)
            .clickable(onClick = onClick),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ValvonorIcon(Ic.Info, null, modifier = Modifier.size(18.dp), tint = colors.brand)
            Text(
                "Your subscription has lapsed: these groups are kept safe and can be learned again once you resubscribe",
                style = MaterialTheme.typography.bodySmall,
                color = colors.ink2,
                modifier = Modifier.weight(1f).padding(start = ValvonorSpacing.x2),
            )
            Text(" ›", style = MaterialTheme.typography.bodyMedium, color = colors.brandPink)
        }
    }
}
