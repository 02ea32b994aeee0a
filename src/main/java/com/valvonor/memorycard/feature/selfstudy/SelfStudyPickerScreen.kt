/*
 * Shows a screen for choosing what to self-study, driven by the `ui` state flow of
 * `SelfStudyPickerViewModel`, which it starts once on entry. The LOADING phase draws only the
 * dotted background, EMPTY shows a centred message, and READY shows a lazy list. That list holds
 * an intro line, then optional sections in a fixed order: the last used scope, import groups,
 * subjects and the all-cards row. Tapping a row first tells the model which scope was picked, then
 * passes that scope's storage key to `onPick`. The back arrow calls `onCancel`.
 */
package com.valvonor.memorycard.feature.selfstudy

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.algorithm.SelfStudyScope
import com.valvonor.memorycard.core.data.SelfStudySourceRow
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.scrollEdgeFade
import com.valvonor.memorycard.core.designsystem.warmDotBackground

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelfStudyPickerScreen(
    onCancel: () -> Unit,
    onPick: (String) -> Unit,
    model: SelfStudyPickerViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
    // the screen.
    val ui by model.ui.collectAsStateWithLifecycle()
    val colors = ValvonorTheme.colors
    val listState = rememberLazyListState()

    // The `Unit` key makes this run once when the screen enters composition, not on recomposition;
    // it runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) { model.start() }

    // This takes three arguments where the local `pick` takes one, so it resolves to the top-level
    // `pick` rather than recursing; rows then pass only themselves.
    fun pick(row: SelfStudySourceRow) = pick(model, onPick, row)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.self_study_picker_title)) },
                navigationIcon = {
                    IconButton(onClick = onCancel) {
                        Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.bg),
            )
        },
        containerColor = colors.bg,
    ) { inner ->
        Box(
            Modifier
                .fillMaxSize()
                .warmDotBackground()
                .padding(inner),
        ) {
            // LOADING emits nothing, so until the model leaves that phase the user sees the bare
            // background under the top bar.
            when (ui.phase) {
                SelfStudyPickerPhase.LOADING -> Unit
                SelfStudyPickerPhase.EMPTY -> EmptyState()
                SelfStudyPickerPhase.READY -> LazyColumn(
                    Modifier
                        .fillMaxSize()
                        .padding(horizontal = ValvonorSpacing.l)
                        .scrollEdgeFade(listState),
                    state = listState,
                ) {
                    // Every item key must be unique across the whole list, or `LazyColumn` throws.
                    // The fixed prefixes ("section-", "group-", "subject-", "last", "all") keep
                    // keys from different sections apart.
                    item(key = "desc") {
                        Text(
                            stringResource(R.string.self_study_picker_desc),
                            modifier = Modifier.padding(vertical = ValvonorSpacing.s),
                            color = colors.inkSoft,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }

                    // The "last" header and row appear together only when the model reports a
                    // previous scope.
                    ui.lastScope?.let { last ->
                        item(key = "section-last") { SectionHeader(stringResource(R.string.self_study_section_last)) }
                        item(key = "last") { PickerRow(rowTitle(last), last.count, colors) { pick(last) } }
                    }

                    // The gate checks `importGroups`, while the rendered rows come from
                    // `importGroupSections`. Each section adds a header keyed by `section.key`,
                    // followed by its rows.
                    if (ui.importGroups.isNotEmpty()) {
                        ui.importGroupSections.forEach { section ->
                            item(key = "section-import-${section.key}") {
                                SectionHeaderItem(section)
                            }
                            // The key lambda casts each row's scope to `ImportGroup`, so every row
                            // in these sections must carry that scope type or the cast throws;
                            // `sessionId` must also be unique across all sections.
                            items(
                                section.rows,
                                key = { row -> "group-${(row.scope as SelfStudyScope.ImportGroup).sessionId}" },
                            ) { row ->
                                PickerRow(rowTitle(row), row.count, colors) { pick(row) }
                            }
                        }
                    }
                    // Subject rows have the same precondition: each scope must be
                    // `SelfStudyScope.Subject`, with a distinct `subjectId`, or the key cast or
                    // uniqueness check fails.
                    if (ui.subjects.isNotEmpty()) {
                        item(key = "section-subjects") {
                            SectionHeader(stringResource(R.string.self_study_section_subjects))
                        }
                        items(
                            ui.subjects,
                            key = { row -> "subject-${(row.scope as SelfStudyScope.Subject).subjectId}" },
                        ) { row ->
                            PickerRow(rowTitle(row), row.count, colors) { pick(row) }
                        }
                    }

                    // The all-cards section is last and appears only when `ui.all` is non-null.
                    ui.all?.let { all ->
                        item(key = "section-all") { SectionHeader(stringResource(R.string.self_study_section_all)) }
                        item(key = "all") { PickerRow(rowTitle(all), all.count, colors) { pick(all) } }
                    }
                }
            }
        }
    }
}

/**
 * Rows whose scope is `All` get a localised label instead of their own `title`, so that row's
 * stored title is never shown.
 */
@Composable
internal fun rowTitle(row: SelfStudySourceRow): String = when (row.scope) {
    is SelfStudyScope.All -> stringResource(R.string.self_study_row_all)
    else -> row.title
}

// Records the chosen scope, then hands its storage key to the caller.
internal fun pick(model: SelfStudyPickerViewModel, onPick: (String) -> Unit, row: SelfStudySourceRow) {
    // The model records the choice before `onPick` runs, so the record is made even if the
    // callback navigates away at once.
    model.onRowPicked(row.scope)
    onPick(row.scope.storageKey())
}

@Composable
internal fun SectionHeader(title: String) {
    Text(
        title,
        modifier = Modifier.padding(top = ValvonorSpacing.s, bottom = ValvonorSpacing.xs),
        color = ValvonorTheme.colors.inkSoft,
        style = MaterialTheme.typography.labelLarge,
    )
}

@Composable
internal fun PickerRow(
    title: String,
    count: Int,
    colors: ValvonorColors,
    onClick: () -> Unit,
) {
    // Modifier order matters here. The bottom padding sits outside the clip, so the gap between
    // cards is neither filled nor clickable. Clipping before `background` and `clickable` keeps
    // both the fill and the ripple inside the rounded corners. `heightIn` comes after `clickable`,
    // so the whole tappable area is at least `minTouchTarget` tall. The last padding only insets
    // the content.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(bottom = ValvonorSpacing.xs)
            .clip(RoundedCornerShape(16.dp))
            .background(colors.card)
            .clickable(onClick = onClick)
            .heightIn(min = ValvonorSpacing.minTouchTarget)
            .padding(horizontal = ValvonorSpacing.m, vertical = ValvonorSpacing.s),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // `weight(1f)` gives the title all leftover width, pushing the count and arrow to the end
        // of the row.
        Text(
            title,
            modifier = Modifier.weight(1f),
            color = colors.ink,
            style = MaterialTheme.typography.bodyLarge,
        )
        // The count is passed as a format argument, so the resource decides how to word it, for
        // example "12 cards".
        Text(
            text = stringResource(R.string.self_study_row_count, count),
            color = colors.inkSoft,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.width(ValvonorSpacing.xs))
        Icon(
            Icons.AutoMirrored.Rounded.KeyboardArrowRight,
            contentDescription = null,
            tint = colors.inkSoft,
        )
    }
}

@Composable
private fun EmptyState() {
    val colors = ValvonorTheme.colors
    // `fillMaxSize` with centre arrangement places the title and hint in the middle of the area
    // left below the top bar.
    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = ValvonorSpacing.xxl),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            stringResource(R.string.self_study_empty_title),
            color = colors.ink,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(ValvonorSpacing.s))
        Text(
            stringResource(R.string.self_study_empty_hint),
            color = colors.inkSoft,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
    }
}
