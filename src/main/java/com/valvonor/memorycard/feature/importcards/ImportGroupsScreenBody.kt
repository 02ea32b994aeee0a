/*
 * Lays out the import groups screen as one scrolling list over a dotted background and fills that
 * list from the shared UI state. The body applies the scaffold padding and horizontal spacing,
 * adds an edge fade tied to the same LazyListState that drives scrolling, and hands all items to
 * importGroupsSections. That function emits, in order, an optional lapse notice, a fixed
 * description block, and then either an empty placeholder or each section header followed by its
 * rows. ImportGroupsItemContent draws each row. The caller's dialog and rename states pass through
 * unchanged, so row callbacks can write them.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.valvonor.memorycard.R
import com.valvonor.memorycard.core.data.ImportGroupRow
import com.valvonor.memorycard.core.designsystem.AppHaptics
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorType
import com.valvonor.memorycard.core.designsystem.scrollEdgeFade
import com.valvonor.memorycard.core.designsystem.warmDotBackground

@Composable
internal fun ImportGroupsScreenBody(
    padding: PaddingValues,
    listState: LazyListState,
    state: State<ImportGroupsUiState>,
    reduceMotion: Boolean,
    colors: ValvonorColors,
    groups: List<ImportGroupRow>,
    onSelfStudy: (String) -> Unit,
    haptics: AppHaptics,
    viewModel: ImportGroupsViewModel,
    lapseDialog: MutableState<Boolean>,
    clearing: MutableState<ImportGroupRow?>,
    renameText: MutableState<String>,
    renaming: MutableState<ImportGroupRow?>,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .warmDotBackground(),
    ) {
        // Scaffold padding is applied before fillMaxSize, so the list fills only the area inside
        // it, and the horizontal spacing is added within that area.
        LazyColumn(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .padding(
                    horizontal = ValvonorSpacing.l,
                )
                .scrollEdgeFade(listState),
            state = listState,
        ) {
            importGroupsSections(
                groups = groups,
                state = state,
                reduceMotion = reduceMotion,
                lapseDialog = lapseDialog,
                colors = colors,
                haptics = haptics,
                viewModel = viewModel,
                onSelfStudy = onSelfStudy,
                clearing = clearing,
                renameText = renameText,
                renaming = renaming,
            )
        }
    }
}

/** Items + interleaved section headers. */
private fun LazyListScope.importGroupsSections(
    groups: List<ImportGroupRow>,
    state: State<ImportGroupsUiState>,
    reduceMotion: Boolean,
    lapseDialog: MutableState<Boolean>,
    colors: ValvonorColors,
    haptics: AppHaptics,
    viewModel: ImportGroupsViewModel,
    onSelfStudy: (String) -> Unit,
    clearing: MutableState<ImportGroupRow?>,
    renameText: MutableState<String>,
    renaming: MutableState<ImportGroupRow?>,
) {
    // The notice item exists only while showLapseNotice is true; its acknowledge action writes
    // false to lapseDialog rather than to that state flag.
    if (state.value.showLapseNotice) {
        item(key = "lapse-notice",) {
            LapseNoticeBanner(
                reduceMotion = reduceMotion,
                onGotIt = { lapseDialog.value = false },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = ValvonorSpacing.l),
            )
        }
    }
    // This block is always emitted, so even an empty list shows the heading and the import help
    // text.
    item(key = "desc",) {
        Column(modifier = Modifier.fillMaxWidth(),) {
            Text(
                text = "刷题",
                style = ValvonorType.titleMedium,
                color = colors.gold,
            )
            Spacer(modifier = Modifier.height(ValvonorSpacing.xs))
            Text(
                text = stringResource(R.string.stage0_import_help,),
                style = ValvonorType.sectionHeader,
                color = colors.inkSubtle,
                modifier = Modifier
                    .padding(vertical = ValvonorSpacing.xs),
            )
        }
    }
    // Emptiness is judged on the groups parameter, while the rows drawn come from
    // state.value.sections.
    if (groups.isEmpty()) {
        // The empty placeholder is the only item emitted without an explicit key.
        item { GroupsEmptyItem(colors)(this) }
    } else {
        for (section in state.value.sections) {
            // The prefix keeps header keys apart from the "desc" and "lapse-notice" keys.
            // LazyColumn rejects duplicate keys, so each sessionId must also be unique across all
            // sections and differ from these fixed keys. Example: section A with two rows and
            // section B with one row produce desc, section-A, row, row, section-B, row.
            item(key = "section-${section.key}",) {
                GroupSubjectItem(section, colors, reduceMotion)(this)
            }
            // Keying rows by sessionId lets each row keep its item state when sections reorder or
            // rows move between them.
            items(
                items = section.rows,
                key = { it.sessionId },
            ) { row ->
                ImportGroupsItemContent(
                    row = row,
                    colors = colors,
                    reduceMotion = reduceMotion,
                    state = state,
                    haptics = haptics,
                    viewModel = viewModel,
                    onSelfStudy = onSelfStudy,
                    lapseDialog = lapseDialog,
                    clearing = clearing,
                    renameText = renameText,
                    renaming = renaming,
                )
            }
        }
    }
}
