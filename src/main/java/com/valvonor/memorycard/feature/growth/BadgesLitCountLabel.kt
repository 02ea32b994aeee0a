package com.valvonor.memorycard.feature.growth

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// Shows "lit / total", where the lit count is the progress value handed in by the title.
@Composable
internal fun BadgesLitCountLabel(n: Int, vm: BadgesVM): String =
    stringResource(R.string.growth_badges_lit_count, n, vm.gridBadges.size)
