package com.valvonor.memorycard.feature.importcards

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.InsertDriveFile
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.MenuBook
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.PageTopBar
import com.valvonor.memorycard.core.designsystem.QuietOutlinedTextField
import com.valvonor.memorycard.core.designsystem.Typography
import com.valvonor.memorycard.core.designsystem.WarmCard
import com.valvonor.memorycard.core.designsystem.dismissKeyboardOnTap
import com.valvonor.memorycard.core.designsystem.imeAwareContent
import com.valvonor.memorycard.core.designsystem.scrollEdgeFade
import com.valvonor.memorycard.core.designsystem.warmDotBackground
import com.valvonor.memorycard.core.designsystem.warmSwitchColors

@Composable
fun ImportScreen(
    onClose: () -> Unit,
    onOpenGuide: () -> Unit,
    model: ImportViewModel = hiltViewModel(),
) {
    val c = ValvonorTheme.colors
    val ui by model.ui.collectAsStateWithLifecycle()
    val ctx = LocalContext.current
    val haptics = LocalAppHaptics.current

    val listState = rememberLazyListState()

    // A null uri means the picker closed with no file. That case changes nothing and shows no
    // error.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument(),
    ) { uri: Uri? ->
        if (uri == null) return@rememberLauncherForActivityResult
        try {
            // openInputStream can return null. Use closes the stream, and readBytes loads the
            // whole file into memory before it is handed to the model.
            val bytes = ctx.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            if (bytes == null) model.onFileError(ctx.getString(R.string.import_file_read_error))
            else model.onFileBytes(bytes)
        } catch (e: Exception) {
            // Any exception from opening or reading goes to onFileError, with the exception
            // message put into the error text, so it does not escape the result callback.
            model.onFileError(
                ctx.getString(R.string.import_file_read_error_detail, e.message.toString()),
            )
        }
    }

    // 完成消息从无到有时播放一次确认触感。
    var previousDone by remember { mutableStateOf(ui.doneMessage) }
    // Keyed on doneMessage, so this reruns on every change. A switch from one non-null message to
    // another updates previousDone without replaying the haptic.
    LaunchedEffect(ui.doneMessage) {
        if (previousDone == null && ui.doneMessage != null) {
            haptics.play(HapticEvent.ACTION_CONFIRMED)
        }
        previousDone = ui.doneMessage
    }

    Scaffold(
        topBar = {
            PageTopBar(
                title = stringResource(R.string.import_title),
                onBack = { haptics.tap(); onClose() },
                backLabel = stringResource(R.string.action_cancel),
                actions = {
                    TextButton(
                        onClick = {
                            when {
                                // Order matters here. A finished import is checked before the
                                // importing flag, so once a done message exists the button only
                                // clears it and closes, even if importing is still set.
                                ui.doneMessage != null -> {
                                    // The done message is consumed before closing. This is the
                                    // same order as both dialog actions.
                                    model.consumeDone()
                                    onClose()
                                }
                                // The button stays enabled during an import so it can show
                                // progress text, but a tap then does nothing, so a second import
                                // cannot start while one is running.
                                ui.importing -> Unit
                                else -> {
                                    haptics.primaryAction()
                                    model.import()
                                }
                            }
                        },
                        enabled = ui.importing || ui.doneMessage != null || ui.cards.any { it.selected },
                    ) {
                        // The label color repeats the enabled condition (importing, done, or at
                        // least one card selected). Keep the two in step, or the button will look
                        // active while disabled, or dimmed while active.
                        Text(
                            text = when {
                                ui.doneMessage != null -> stringResource(R.string.import_done_close)
                                ui.importing -> stringResource(R.string.import_importing)
                                else -> stringResource(R.string.import_confirm)
                            },
                            style = Typography.title3,
                            color = if (ui.cards.any { it.selected } || ui.importing || ui.doneMessage != null) {
                                c.accent
                            } else {
                                // The label is dimmed at half alpha when there is nothing to
                                // import and no import or done state.
                                c.inkSoft.copy(alpha = 0.5f)
                            },
                        )
                    }
                },
            )
        },
        containerColor = c.bg,
    ) { pad ->
        Box(
            Modifier
                .fillMaxSize()
                .warmDotBackground()
                .dismissKeyboardOnTap(),
        ) {
        // The Box behind the list gives the dotted background and closes the keyboard on a tap
        // outside fields. The list itself handles insets from the scaffold and the keyboard.
        LazyColumn(
            Modifier
                .imeAwareContent(pad)
                .fillMaxWidth()
                .scrollEdgeFade(listState),
            state = listState,
            contentPadding = PaddingValues(
                start = ValvonorSpacing.l,
                top = ValvonorSpacing.s,
                end = ValvonorSpacing.l,
                bottom = ValvonorSpacing.xxl,
            ),
            verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.m),
        ) {
            // The whole guide card is clickable and opens the guide. The chevron has no content
            // description because the card's icon and text already describe it.
            item {
                // 宝藏指南入口
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(28.dp),
                    colors = CardDefaults.cardColors(containerColor = c.card),
                    onClick = { onOpenGuide() },
                ) {
                    Row(
                        Modifier.fillMaxWidth().padding(ValvonorSpacing.m),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            Modifier
                                .size(40.dp)
                                .background(c.card2, RoundedCornerShape(20.dp)),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                Icons.Outlined.MenuBook,
                                contentDescription = stringResource(R.string.import_guide_entry_desc),
                                tint = c.accent,
                            )
                        }
                        Spacer(Modifier.width(ValvonorSpacing.m))
                        Column(Modifier.weight(1f)) {
                            Text(
                                stringResource(R.string.import_guide_entry_title),
                                style = Typography.bodyStrong,
                                color = c.ink,
                            )
                            Text(
                                stringResource(R.string.import_guide_entry_body),
                                style = Typography.subheadline,
                                color = c.inkSoft,
                            )
                        }
                        Icon(Icons.Outlined.ChevronRight, null, tint = c.inkSoft)
                    }
                }
            }
            item {
                // 来源填写
                WarmCard {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
                    ) {
                        SectionLabel(stringResource(R.string.import_source_label))
                        // A single line only: the source is a short label, not pasted content.
                        QuietOutlinedTextField(
                            value = ui.source,
                            onValueChange = model::onSourceChange,
                            label = stringResource(R.string.import_source_hint),
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = true,
                        )
                        HintText(stringResource(R.string.import_source_hint_help))
                    }
                }
            }
            item {
                // 选项区
                WarmCard {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
                    ) {
                        SectionLabel(stringResource(R.string.import_options_label))
                        // Toggles checking imported cards against local cards for duplicates.
                        SwitchRow(
                            title = stringResource(R.string.import_dedupe_local),
                            checked = ui.dedupeLocal,
                            onCheckedChange = model::onDedupeLocalChange,
                        )
                        // Toggles checking for duplicates within the imported batch itself.
                        SwitchRow(
                            title = stringResource(R.string.import_dedupe_batch),
                            checked = ui.dedupeBatch,
                            onCheckedChange = model::onDedupeBatchChange,
                        )
                    }
                }
            }
            item {
                // 输入区
                WarmCard {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
                    ) {
                        SectionLabel(stringResource(R.string.import_pick_file))
                        // 主操作 minHeight 52dp。
                        Button(
                            onClick = { haptics.tap(); launcher.launch(arrayOf("application/json", "*/*")) },
                            shape = RoundedCornerShape(14.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = c.accent,
                                contentColor = c.onAccent,
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 52.dp),
                        ) {
                            Icon(Icons.AutoMirrored.Outlined.InsertDriveFile, null)
                            Spacer(Modifier.width(8.dp))
                            Text(
                                text = if (ui.fileText != null) {
                                    // This counts characters of fileText divided by 1024 with
                                    // integer division, not bytes. For example, 3,000 characters
                                    // shows 2 and anything under 1,024 shows 0.
                                    stringResource(
                                        R.string.import_file_selected,
                                        ui.fileText.orEmpty().length / 1024,
                                    )
                                } else {
                                    stringResource(R.string.import_pick_file)
                                },
                            )
                        }
                        QuietOutlinedTextField(
                            value = ui.pasted,
                            onValueChange = model::onPastedChange,
                            label = stringResource(R.string.import_paste_hint),
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 132.dp)
                                .testTag("import_paste_input"),
                            singleLine = false,
                            maxLines = 8,
                        )
                        HintText(stringResource(R.string.import_no_merge_hint))
                        HintText(stringResource(R.string.import_dedupe_hint))
                        // The done message also appears inline, below the inputs, while the
                        // receipt dialog is showing.
                        if (ui.doneMessage != null) {
                            HintText(ui.doneMessage.orEmpty())
                        }
                        // Error text is white to read on the coral container, not on the card
                        // background.
                        if (ui.errors.isNotEmpty()) {
                            // 错误用 expressive role 配色。
                            Card(
                                colors = CardDefaults.cardColors(
                                    containerColor = c.expressive.coral,
                                ),
                                shape = RoundedCornerShape(12.dp),
                            ) {
                                Column(Modifier.padding(ValvonorSpacing.s)) {
                                    // At most three errors are listed. With 7 errors, three lines
                                    // show, then a hint for the remaining 4.
                                    ui.errors.take(3).forEach {
                                        Text(
                                            text = it,
                                            style = Typography.subheadline,
                                            color = Color.White,
                                        )
                                    }
                                    if (ui.errors.size > 3) {
                                        HintText(
                                            stringResource(
                                                R.string.import_more_errors,
                                                ui.errors.size - 3,
                                            ),
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The summary, preview and unparsed sections appear only when parsing produced cards
            // or unparsed lines. An empty result shows just the input cards.
            if (ui.cards.isNotEmpty() || ui.unparsed.isNotEmpty()) {
                item {
                    WarmCard {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween,
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            Column(Modifier.weight(1f)) {
                                // This shows selected against total cards, e.g. 12 of 15 when
                                // three were deselected.
                                Text(
                                    text = stringResource(
                                        R.string.import_detected,
                                        ui.cards.count { it.selected },
                                        ui.cards.size,
                                    ),
                                    style = Typography.bodyStrong,
                                    color = c.ink,
                                )
                                // Red text, so unparsed lines are noticed even before the list
                                // below is scrolled into view.
                                if (ui.unparsed.isNotEmpty()) {
                                    Text(
                                        text = stringResource(
                                            R.string.import_unparsed,
                                            ui.unparsed.size,
                                        ),
                                        style = Typography.subheadline,
                                        color = c.error,
                                    )
                                }
                            }
                        }
                    }
                }
                // Only the first 30 cards are drawn. The selected and total counts above still use
                // the full list. With 45 cards, 30 are shown, then the "more" hint.
                val cardPreviewLimit = 30
                items(ui.cards.take(cardPreviewLimit)) { card ->
                    WarmCard {
                        Column(Modifier.fillMaxWidth()) {
                            Text(
                                text = card.front,
                                style = Typography.bodyStrong,
                                color = c.ink,
                            )
                            Text(
                                text = card.back,
                                style = Typography.body,
                                color = c.inkSoft,
                            )
                            if (card.tags.isNotEmpty()) {
                                Text(
                                    text = card.tags.joinToString(" · ") { "#$it" },
                                    style = Typography.subheadline,
                                    color = c.inkSoft,
                                )
                            }
                        }
                    }
                }
                if (ui.cards.size > cardPreviewLimit) {
                    item {
                        HintText(stringResource(R.string.import_more_cards))
                    }
                }
                if (ui.unparsed.isNotEmpty()) {
                    item {
                        WarmCard {
                            Column(
                                verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
                            ) {
                                Text(
                                    text = stringResource(R.string.import_unparsed_header),
                                    style = Typography.bodyStrong,
                                    color = ValvonorTheme.colors.error,
                                )
                                Card(
                                    shape = RoundedCornerShape(12.dp),
                                    colors = CardDefaults.cardColors(containerColor = ValvonorTheme.colors.errorSoft),
                                ) {
                                    Column(Modifier.padding(ValvonorSpacing.s)) {
                                        Text(
                                            text = stringResource(R.string.import_unparsed_hint),
                                            style = Typography.subheadline,
                                            color = ValvonorTheme.colors.ink,
                                        )
                                        HintText(stringResource(R.string.import_unparsed_format_help))
                                    }
                                }
                            }
                        }
                    }
                    // The unparsed list uses the same cap of 30 as the card preview. The header
                    // above still reports the full unparsed count.
                    val unparsedLimit = 30
                    items(ui.unparsed.take(unparsedLimit)) { line ->
                        Card(
                            shape = RoundedCornerShape(12.dp),
                            colors = CardDefaults.cardColors(containerColor = c.errorSoft),
                        ) {
                            Row(Modifier.padding(ValvonorSpacing.s)) {
                                Icon(
                                    Icons.Outlined.Warning,
                                    contentDescription = null,
                                    tint = c.error,
                                    modifier = Modifier
                                        .width(16.dp)
                                        .padding(top = 2.dp),
                                )
                                Spacer(Modifier.width(ValvonorSpacing.xs))
                                Text(
                                    text = line.preview.ifBlank {
                                        stringResource(
                                            R.string.import_unparsed_empty,
                                            line.lineNo,
                                        )
                                    },
                                    style = Typography.body,
                                    color = c.ink,
                                    modifier = Modifier.weight(1f),
                                )
                            }
                        }
                    }
                    if (ui.unparsed.size > unparsedLimit) {
                        item {
                            HintText(stringResource(R.string.import_more_unparsed))
                        }
                    }
                }
            }
        }
        }
    }

    // 导入完成回执
    val doneMsg = ui.doneMessage
    // The receipt dialog shows whenever a done message exists, on top of the inline hint.
    // Dismissing it and confirming both consume the message and leave the screen.
    if (doneMsg != null) {
        AlertDialog(
            onDismissRequest = { model.consumeDone(); onClose() },
            confirmButton = {
                TextButton(onClick = { model.consumeDone(); onClose() }) {
                    Text(stringResource(R.string.action_confirm), color = c.accent)
                }
            },
            title = { Text(stringResource(R.string.import_done_title), color = c.ink) },
            text = { Text(doneMsg, color = c.inkSoft) },
            containerColor = c.card,
        )
    }
}

/**
 * Section headings: 12sp bold in the soft ink color.
 */
@Composable
private fun SectionLabel(text: String) {
    Text(
        text = text,
        color = ValvonorTheme.colors.inkSoft,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * Helper text: 12sp in the soft ink color, not bold, to set it apart from section labels.
 */
@Composable
private fun HintText(text: String) {
    Text(
        text = text,
        color = ValvonorTheme.colors.inkSoft,
        fontSize = 12.sp,
    )
}

/** 开关行（warm 配色）。 */
@Composable
private fun SwitchRow(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    sub: String? = null,
) {
    val c = ValvonorTheme.colors
    // The row is never shorter than the minimum touch target, even with a single line of title.
    Row(
        Modifier
            .fillMaxWidth()
            .heightIn(min = ValvonorSpacing.minTouchTarget),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted column takes the free width and keeps its text away from the switch, so
        // long titles wrap instead of pushing the switch off the row.
        Column(Modifier.weight(1f).padding(end = ValvonorSpacing.s)) {
            Text(title, color = c.ink, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            // The optional subtitle is drawn only when sub is given.
            if (sub != null) Text(sub, color = c.inkSoft, fontSize = 12.sp)
        }
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = warmSwitchColors(),
        )
    }
}
