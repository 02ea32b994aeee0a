/*
 * Builds the card-import page as one scrolling list. The list reads all its state from the view
 * model's ui flow and sends every user action back to that model: choosing a subject, supplying
 * file bytes, importing and dismissing the receipt. A file picked with the system document picker
 * is read fully into memory here and passed on as bytes, or turned into a localized error message.
 * The list shows a subject picker, a grouping section, input options, a capped preview of parsed
 * cards and unrecognized lines, and then the import button. When the model publishes a done
 * message, a haptic plays once and a dialog appears; confirming or dismissing it clears the
 * message and closes the screen.
 */
package com.valvonor.memorycard.feature.importcards

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.PageTopBar
import com.valvonor.memorycard.core.designsystem.components.PrimaryButton
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import com.valvonor.memorycard.core.designsystem.dismissKeyboardOnTap
import com.valvonor.memorycard.core.designsystem.imeAwareContent
import com.valvonor.memorycard.core.designsystem.scrollEdgeFade
import com.valvonor.memorycard.core.designsystem.warmDotBackground
import com.valvonor.memorycard.core.designsystem.warmSwitchColors

/** 预览最多画出的卡片数 / 未识别行数；计数仍按全部。 */
private const val PREVIEW_LIMIT = 30

/**
 * The caller supplies only navigation callbacks. The view model defaults to the instance provided
 * by Hilt, so the same model survives recomposition while this destination stays on the back
 * stack.
 */
@Composable
fun ImportScreen(
    onClose: () -> Unit,
    onOpenGuide: () -> Unit,
    model: ImportViewModel = hiltViewModel(),
) {
    val c = ValvonorTheme.colors
    // The State object itself is kept, because the section helpers below are given it and read the
    // latest value on their own; ui is the snapshot this body uses for its own decisions.
    val state = model.ui.collectAsStateWithLifecycle()
    val ui = state.value
    val ctx = LocalContext.current
    val haptics = LocalAppHaptics.current

    val listState = rememberLazyListState()

    // The document picker returns a null uri when the user cancels, and in that case nothing is
    // reported to the model.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument(),
    ) { uri: Uri? ->
        if (uri == null) return@rememberLauncherForActivityResult
        try {
            // openInputStream can return null, which is reported with the generic read error. use
            // closes the stream even if readBytes throws.
            val bytes = ctx.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            if (bytes == null) model.onFileError(ctx.getString(R.string.import_file_read_error))
            else model.onFileBytes(bytes)
        } catch (e: Exception) {
            // Any exception from opening or reading the file is caught here, and its message is
            // inserted into the detailed error string rather than crashing the screen.
            model.onFileError(
                ctx.getString(R.string.import_file_read_error_detail, e.message.toString()),
            )
        }
    }

    // 完成消息从无到有时播放一次确认触感。
    var previousDone by remember { mutableStateOf(ui.doneMessage) }
    // Keyed on doneMessage, so this effect reruns only when the message changes. previousDone
    // starts as the message present at first composition, so only a change from null to non-null
    // plays the haptic: null then "12 imported" plays once, while a change between two non-null
    // messages plays nothing.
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
                onBack = onClose,
                backLabel = stringResource(R.string.common_back),
                actions = {
                    TextButton(onClick = onOpenGuide) {
                        Text(stringResource(R.string.import_guide_entry), color = c.primary)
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
            // 科目：选定后才能导入，分组名随科目自动生成
            item {
                // The subject list is laid out in a FlowRow, so the chips wrap onto more lines
                // when there are many subjects.
                WarmCard(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s)) {
                    SectionLabel(stringResource(R.string.import_to_subject))
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(ValvonorSpacing.s)) {
                        // A chip is highlighted when its id equals selectedSubjectId, so no chip
                        // is highlighted until a subject is picked. trim drops the leading space
                        // when iconEmoji is empty.
                        ui.subjects.forEach { subject ->
                            FilterChip(
                                selected = subject.id == ui.selectedSubjectId,
                                onClick = {
                                    haptics.play(HapticEvent.SELECTION_CHANGED)
                                    model.selectSubject(subject.id)
                                },
                                label = { Text("${subject.iconEmoji} ${subject.name}".trim()) },
                            )
                        }
                    }
                }
            }
            // 新建一组 / 合并进已有组，及分组名
            item {
                WarmCard(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s)) {
                    // The model and the State object are passed along so this section reads the
                    // current ui itself instead of a stale snapshot.
                    ImportScreenWarmCard(model, state, haptics, c)
                }
            }
            // 粘贴 / 选文件 与导入选项
            item { with(ImportFileItem(model, haptics, launcher, c, state)) { invoke() } }
            // The preview shows at most PREVIEW_LIMIT cards; the summary counts all of them.
            if (ui.cards.isNotEmpty()) {
                // The summary header is added only when at least one card was parsed, and it
                // counts every card, not only the drawn ones.
                item(content = ImportPreviewSummary(c, state))
                // With 45 cards, 30 rows are drawn and the limit hint is appended. With exactly
                // 30, no hint appears, because the check below is strictly greater than the limit.
                val shown = ui.cards.take(PREVIEW_LIMIT)
                // The content-type lookup is built from the same capped list as the rows, so each
                // index maps to the card it draws and the list can reuse rows of the same type.
                items(
                    count = shown.size,
                    contentType = WarmCardContentTypeLookup(DefaultCardContentType, shown),
                    itemContent = WarmCardItem(shown, c),
                )
                if (ui.cards.size > PREVIEW_LIMIT) item(content = importPreviewLimitHint)
            }
            // 未识别的行：不会导入，列出来便于改格式
            if (ui.unparsed.isNotEmpty()) {
                item(content = ImportUnparsedCountItem(state))
                // Unrecognized lines follow the same cap: they are counted in full but drawn only
                // up to PREVIEW_LIMIT, and the hint appears only above the limit.
                val lines = ui.unparsed.take(PREVIEW_LIMIT)
                items(
                    count = lines.size,
                    contentType = LineContentTypeLookup(DefaultLineContentType, lines),
                    itemContent = LineItem(lines, c),
                )
                if (ui.unparsed.size > PREVIEW_LIMIT) item(content = importUnparsedLimitHint)
            }
            item {
                // The button is enabled only when the model reports canImport and no import is
                // running, so taps while an import is in progress do nothing.
                PrimaryButton(
                    text = stringResource(R.string.import_action_import),
                    onClick = {
                        haptics.play(HapticEvent.ACTION_CONFIRMED)
                        model.import()
                    },
                    enabled = ui.canImport && !ui.importing,
                )
            }
        }
        }
    }

    // 导入完成回执：确认或关闭都先消费消息再离开。
    val doneMsg = ui.doneMessage
    // The dialog sits outside the Scaffold and shows whenever doneMessage is non-null. Both the
    // dismiss path and the confirm path call consumeDone before onClose, so the message is cleared
    // before the screen is left.
    if (doneMsg != null) {
        AlertDialog(
            onDismissRequest = { model.consumeDone(); onClose() },
            confirmButton = {
                TextButton(onClick = { model.consumeDone(); onClose() }) {
                    Text(stringResource(R.string.common_ok), color = c.primary)
                }
            },
            title = { Text(stringResource(R.string.import_done_title), color = c.ink) },
            text = { Text(doneMsg, color = c.inkSoft) },
            containerColor = c.card,
        )
    }
}

/**
 * Section heading text: 12sp, bold, soft ink colour from the current theme.
 */
@Composable
internal fun SectionLabel(text: String) {
    Text(
        text = text,
        color = ValvonorTheme.colors.inkSoft,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * Same size and colour as SectionLabel but not bold, for secondary explanations.
 */
@Composable
internal fun HintText(text: String) {
    Text(
        text = text,
        color = ValvonorTheme.colors.inkSoft,
        fontSize = 12.sp,
    )
}

/** 开关行（warm 配色）。 */
@Composable
internal fun SwitchRow(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    sub: String? = null,
) {
    // The row is at least minTouchTarget tall. The text column has weight 1, so it takes the free
    // width and pushes the switch to the end. The sub line is drawn only when sub is non-null.
    val c = ValvonorTheme.colors
    Row(
        Modifier
            .fillMaxWidth()
            .heightIn(min = ValvonorSpacing.minTouchTarget),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f).padding(end = ValvonorSpacing.s)) {
            Text(title, color = c.ink, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            if (sub != null) Text(sub, color = c.inkSoft, fontSize = 12.sp)
        }
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = warmSwitchColors(),
        )
    }
}
