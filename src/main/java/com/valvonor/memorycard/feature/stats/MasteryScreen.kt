/*
 * Renders the mastery statistics screen by collecting the view model's UI state and laying it out
 * as one lazy column of keyed sections. Subject chips appear whenever subjects exist. The rest
 * depends on the snapshot: nothing while it is null, a placeholder when it reports empty, and
 * otherwise the composition card, one card per exam forecast and the load card. Chip and range
 * taps call setSubject and setRange on the view model, and the new state it emits recomposes this
 * tree. The helper composables only read the snapshot and format strings, and none of them holds
 * state of its own.
 */
package com.valvonor.memorycard.feature.stats

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Inbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.algorithm.MasteryStats
import com.valvonor.memorycard.core.data.SubjectRef
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.warmDotBackground
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import kotlin.math.roundToInt

/**
 * Entry composable for the screen. Back navigation is left to the caller, and the view model
 * defaults to a Hilt-provided instance, so a caller can pass its own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MasteryScreen(
    onBack: () -> Unit,
    model: MasteryViewModel = hiltViewModel(),
) {
    val colors = ValvonorTheme.colors
    // Collection is tied to the lifecycle, so state updates are not collected while the screen is
    // below the started state.
    val state by model.ui.collectAsStateWithLifecycle()

    Scaffold(
        containerColor = colors.bg,
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.mastery_title)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            Icons.AutoMirrored.Rounded.ArrowBack,
                            contentDescription = stringResource(R.string.common_back),
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.bg),
            )
        },
    ) { padding ->
        Box(Modifier.fillMaxSize().warmDotBackground()) {
            // Scaffold insets are applied before the horizontal spacing, so the list clears the
            // top bar and still keeps side margins.
            LazyColumn(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .padding(horizontal = ValvonorSpacing.l),
                verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.l),
            ) {
                // The chips do not depend on the snapshot, so they stay visible while the snapshot
                // is null or empty and the subject can still be changed.
                if (state.subjects.isNotEmpty()) {
                    item(key = "chips") {
                        SubjectChipsRow(
                            selectedId = state.filter.subjectId,
                            subjects = state.subjects,
                            onSelect = model::setSubject,
                        )
                    }
                }

                val snapshot = state.snapshot
                when {
                    // A null snapshot adds no section, so only the chips and the bottom spacer are
                    // laid out.
                    snapshot == null -> Unit
                    snapshot.isEmpty -> item(key = "empty") { EmptyState() }
                    else -> {
                        item(key = "composition") {
                            CompositionSection(
                                snapshot = snapshot,
                                range = state.filter.range,
                                onRangeChange = model::setRange,
                            )
                        }
                        // Forecast keys come from the list index; for example, three forecasts get
                        // "forecast-0" to "forecast-2". These cannot collide with the fixed keys
                        // used in this column.
                        if (snapshot.forecasts.isNotEmpty()) {
                            items(snapshot.forecasts.size, key = { "forecast-$it" }) { i ->
                                ForecastCard(snapshot.forecasts[i])
                            }
                        }
                        item(key = "load") { LoadSection(snapshot) }
                    }
                }

                // The spacer is added in every branch, so the list always ends with extra scroll
                // room below the last card.
                item(key = "bottom-spacer") { Spacer(Modifier.height(ValvonorSpacing.xxl)) }
            }
        }
    }
}

/** 科目切换胶囊行 —— 首项「全部科目」+ 各科。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SubjectChipsRow(
    selectedId: String?,
    subjects: List<SubjectRef>,
    onSelect: (String?) -> Unit,
) {
    // The "all" chip counts as selected only when selectedId is null, and tapping it sends null
    // back. Each subject chip sends its own id.
    LazyRow(horizontalArrangement = Arrangement.spacedBy(ValvonorSpacing.s)) {
        item(key = "all") {
            FilterChip(
                selected = selectedId == null,
                onClick = { onSelect(null) },
                label = { Text(stringResource(R.string.mastery_subjects_all), fontWeight = FontWeight.Bold) },
            )
        }
        // Subject ids must be unique and must differ from "all", because keys in a lazy row have
        // to be unique.
        items(subjects, key = { it.id }) { subject ->
            FilterChip(
                selected = selectedId == subject.id,
                onClick = { onSelect(subject.id) },
                label = { Text(subject.name, fontWeight = FontWeight.Bold) },
            )
        }
    }
}

/**
 * Card with three state counts, a stacked area chart of the composition points, and a segmented
 * selector that switches the time range through onRangeChange.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CompositionSection(
    snapshot: MasteryStats.Snapshot,
    range: MasteryStats.Range,
    onRangeChange: (MasteryStats.Range) -> Unit,
) {
    val colors = ValvonorTheme.colors
    WarmCard(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.m)) {
        // 三态计数
        androidx.compose.foundation.layout.Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            StateCount(stringResource(R.string.mastery_state_mastered), snapshot.counts.mastered, colors.primary)
            StateCount(stringResource(R.string.mastery_state_maintaining), snapshot.counts.maintaining, colors.sky)
            StateCount(stringResource(R.string.mastery_state_new), snapshot.counts.newlyLearned, colors.grass)
        }

        // The chart description uses the mastered value of the first and last composition points,
        // for example 12 and 40. An empty list yields 0 for both.
        val desc = stringResource(
            R.string.mastery_chart_composition_desc,
            snapshot.composition.firstOrNull()?.mastered ?: 0,
            snapshot.composition.lastOrNull()?.mastered ?: 0,
        )
        StackedAreaChart(
            points = snapshot.composition,
            modifier = Modifier.fillMaxWidth().height(180.dp),
            contentDescription = desc,
        )

        // 窗口切换 pill row
        SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
            // Buttons follow the declaration order of Range. Passing the index and the count to
            // itemShape gives only the two outer buttons rounded ends. A button is selected when
            // its value equals the current range.
            MasteryStats.Range.entries.forEachIndexed { index, r ->
                SegmentedButton(
                    selected = range == r,
                    onClick = { onRangeChange(r) },
                    shape = SegmentedButtonDefaults.itemShape(index = index, count = MasteryStats.Range.entries.size),
                    label = { Text(rangeLabel(r), fontWeight = FontWeight.Bold) },
                )
            }
        }
    }
}

/**
 * The when has no else branch, so every Range value needs a label here or the code does not
 * compile.
 */
@Composable
private fun rangeLabel(range: MasteryStats.Range): String = when (range) {
    MasteryStats.Range.DAYS30 -> stringResource(R.string.mastery_range_30)
    MasteryStats.Range.DAYS90 -> stringResource(R.string.mastery_range_90)
    MasteryStats.Range.ALL -> stringResource(R.string.mastery_range_all)
}

/**
 * One column of the counts row: the number in the state's accent colour, with a smaller muted
 * label below it.
 */
@Composable
private fun StateCount(label: String, count: Int, color: Color) {
    val colors = ValvonorTheme.colors
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(count.toString(), color = color, fontSize = 22.sp, fontWeight = FontWeight.Black)
        Text(label, color = colors.inkSoft, fontSize = 12.sp)
    }
}

/**
 * One full-width card per forecast, whose text comes from forecastText.
 */
@Composable
private fun ForecastCard(forecast: MasteryStats.ExamForecast) {
    val colors = ValvonorTheme.colors
    WarmCard(modifier = Modifier.fillMaxWidth()) {
        Text(forecastText(forecast), color = colors.ink, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Public so other code can reuse the wording. With no else branch, this compiles only while
 * OnTrack and FactsOnly cover every ExamForecast. Each case feeds its own fields into a formatted
 * string resource in the order shown.
 */
@Composable
fun forecastText(f: MasteryStats.ExamForecast): String = when (f) {
    is MasteryStats.ExamForecast.OnTrack -> stringResource(
        R.string.mastery_forecast_on_track,
        f.examName, f.projectedTotal,
    )
    is MasteryStats.ExamForecast.FactsOnly -> stringResource(
        R.string.mastery_forecast_facts,
        f.masteredNow, f.examName, f.daysLeft,
    )
}

/**
 * Card that shows the current retention as a large figure, then a bar-and-line chart of review
 * load and retention.
 */
@Composable
private fun LoadSection(snapshot: MasteryStats.Snapshot) {
    val colors = ValvonorTheme.colors
    WarmCard(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.m)) {
        Text(stringResource(R.string.mastery_load_title), color = colors.ink, style = MaterialTheme.typography.titleMedium)

        // 当前保持率作 hero
        val retention = snapshot.currentRetention.rate
        androidx.compose.foundation.layout.Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(ValvonorSpacing.xs)) {
            // A null rate shows a dash. Otherwise the fraction is scaled and rounded; for example,
            // 0.876 becomes 87.6 and is shown as 88%.
            Text(
                text = if (retention == null) "—" else "${(retention * 100).roundToInt()}%",
                color = colors.primary,
                fontSize = 28.sp,
                fontWeight = FontWeight.Black,
            )
            Text(stringResource(R.string.mastery_retention_label), color = colors.inkSoft, fontSize = 13.sp)
        }

        // Reviews are summed over all load entries, giving 0 for an empty list, and the total
        // fills the chart's accessibility description.
        val reviewsTotal = snapshot.load.sumOf { it.reviews }
        val desc = stringResource(R.string.mastery_chart_load_desc, reviewsTotal)
        BarLineChart(
            load = snapshot.load,
            retention = snapshot.retention,
            modifier = Modifier.fillMaxWidth().height(160.dp),
            contentDescription = desc,
        )
    }
}

/**
 * Placeholder shown when the snapshot reports empty.
 */
@Composable
private fun EmptyState() {
    val colors = ValvonorTheme.colors
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = ValvonorSpacing.xxl + ValvonorSpacing.s),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.m),
    ) {
        // The icon has a null content description because the text below carries the message for
        // accessibility.
        Icon(
            imageVector = Icons.Rounded.Inbox,
            contentDescription = null,
            tint = colors.inkSoft,
            modifier = Modifier.size(48.dp),
        )
        Text(
            stringResource(R.string.mastery_empty),
            color = colors.inkSoft,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
