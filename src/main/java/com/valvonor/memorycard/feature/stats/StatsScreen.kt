/*
 * Renders the statistics tab: a spinner while the view model's state is loading, then one lazy
 * list with a header followed by the wall items that knowledgeWall adds. Data comes from
 * StatsViewModel's ui and avatar flows. User actions go back either as view-model calls (range,
 * query, subject, show-all, clear-day, delete) or as navigation callbacks. Two local states, the
 * session waiting for deletion and the lapse-dialog flag, drive dialogs drawn after the list. A
 * focusDate passed in is forwarded once to the view model and then handed back for clearing.
 */
package com.valvonor.memorycard.feature.stats

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.algorithm.EntitlementNoticeSource
import com.valvonor.memorycard.core.data.WallSession
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.WarmHome
import com.valvonor.memorycard.core.designsystem.WarmNoteTag
import com.valvonor.memorycard.core.designsystem.components.EntitlementLapseDialog
import com.valvonor.memorycard.core.designsystem.components.TopBarAvatarButton
import com.valvonor.memorycard.core.designsystem.dismissKeyboardOnTap
import com.valvonor.memorycard.core.designsystem.rememberReduceMotion
import com.valvonor.memorycard.core.designsystem.scrollEdgeFade
import java.time.LocalDate

/**
 * focusDate is a one-shot request. It is applied through viewModel.focusDay and then consumed, so
 * the caller can reset it to null.
 */
@Composable
fun StatsScreen(
    onOpenDetail: (String) -> Unit,
    onOpenSettings: () -> Unit,
    onOpenMemoryCards: () -> Unit,
    onOpenMastery: () -> Unit,
    focusDate: LocalDate? = null,
    onConsumeFocusDate: () -> Unit = {},
    viewModel: StatsViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so ui and
    // avatar stop updating in the background.
    val ui by viewModel.ui.collectAsStateWithLifecycle()
    val avatar by viewModel.avatar.collectAsStateWithLifecycle()
    val c = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    val reduceMotion = rememberReduceMotion()
    val listState = rememberLazyListState()
    // A non-null value opens the delete confirmation for that session. It is set by the wall's
    // long-delete and cleared on confirm, cancel or dismiss.
    var toDelete by remember { mutableStateOf<WallSession?>(null) }
    // 进阶统计锁定时点击只弹出说明对话框
    var lapseDialog by remember { mutableStateOf(false) }

    // The effect is keyed on focusDate, so it reruns only when the value changes. After the caller
    // clears the date, the rerun with null does nothing.
    LaunchedEffect(focusDate) {
        focusDate?.let {
            viewModel.focusDay(it)
            onConsumeFocusDate()
        }
    }

    // While loading, the list is not composed at all, so the wall and header never see a partially
    // filled ui.
    if (ui.loading) {
        Box(Modifier.fillMaxSize().background(c.bg), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = c.primary)
        }
    } else {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(c.bg)
                .scrollEdgeFade(listState)
                .dismissKeyboardOnTap(),
            state = listState,
            contentPadding = PaddingValues(
                start = 18.dp, top = 12.dp, end = 18.dp, bottom = 100.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The whole header is one keyed item, so it scrolls as a unit and keeps its identity
            // while the wall items below it change.
            item(key = "stats-head") {
                Column(verticalArrangement = Arrangement.spacedBy(20.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = stringResource(R.string.stats_title),
                            color = c.ink,
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.weight(1f),
                        )
                        TopBarAvatarButton(
                            fallbackInitial = avatar.fallbackInitial,
                            avatarKey = avatar.avatarKey,
                            imageData = avatar.imageData,
                            onClick = onOpenSettings,
                        )
                    }
                    SummaryStrip(ui, onOpenMemoryCards)
                    // The lock decision is made here rather than in the card. When locked, a click
                    // shows the lapse dialog instead of calling onOpenMastery.
                    MasteryEntryCard(
                        advancedStatsLocked = ui.advancedStatsLocked,
                        onClick = {
                            if (ui.advancedStatsLocked) {
                                lapseDialog = true
                            } else {
                                onOpenMastery()
                            }
                        },
                    )
                    // The pie draws ui.pie for ui.pieRange. Choosing another range calls setRange,
                    // and the new data comes back through ui.
                    StudyTimePie(ui.pieRange, ui.pie, viewModel::setRange)
                    // 记忆墙区域标签
                    WarmNoteTag(stringResource(R.string.stats_wall_title), WarmHome.logTagGreen, c.grass, rotation = -1.5f)
                }
            }

            // The wall adds its items to this same LazyColumn. A long press does not delete
            // anything; it only stores the session in toDelete. A locked history click reuses the
            // same lapse dialog as the mastery card.
            knowledgeWall(
                state = ui,
                reduceMotion = reduceMotion,
                onQuery = viewModel::setQuery,
                onSubject = viewModel::setSubject,
                onShowAll = viewModel::showAll,
                onOpen = onOpenDetail,
                onLongDelete = { toDelete = it },
                onLockedHistoryClick = { lapseDialog = true },
                onClearDay = viewModel::clearDay,
            )
        }
    }

    // The dialog lives outside the loading branch and shows whenever a target is pending. On
    // confirm it plays the destructive haptic, deletes the session by id, then clears the target;
    // cancel and dismiss only clear it.
    toDelete?.let { target ->
        AlertDialog(
            onDismissRequest = { toDelete = null },
            title = { Text(stringResource(R.string.stats_card_delete_title), fontWeight = FontWeight.SemiBold) },
            text = { Text(stringResource(R.string.stats_card_delete_body)) },
            confirmButton = {
                TextButton(onClick = {
                    haptics.play(HapticEvent.ACTION_DESTRUCTIVE)
                    viewModel.deleteSession(target.id)
                    toDelete = null
                }) { Text(stringResource(R.string.common_delete), color = c.berry) }
            },
            dismissButton = {
                TextButton(onClick = { toDelete = null }) { Text(stringResource(R.string.common_cancel)) }
            },
        )
    }

    // 权益说明对话框（测试版来源）
    if (lapseDialog) {
        // The same dialog serves both locked entry points. Dismissing it only resets the flag, so
        // nothing opens afterwards.
        EntitlementLapseDialog(
            source = EntitlementNoticeSource.BETA,
            onDismiss = { lapseDialog = false },
        )
    }
}

/** 学习能力入口卡片；锁定时额外显示锁图标。 */
@Composable
private fun MasteryEntryCard(advancedStatsLocked: Boolean, onClick: () -> Unit) {
    val c = ValvonorTheme.colors
    // clip comes before background and clickable, so the fill and the press ripple stay inside the
    // rounded shape. padding comes after clickable, so the whole card, padding included, is the
    // touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(c.card)
            .border(1.5.dp, c.line, RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The trend icon has no content description because the title text beside it carries the
        // meaning.
        Icon(Icons.AutoMirrored.Filled.TrendingUp, null, tint = c.primary)
        Text(
            text = stringResource(R.string.mastery_entry_title),
            style = MaterialTheme.typography.titleSmall,
            color = c.ink,
            modifier = Modifier.weight(1f),
        )
        // 进阶统计锁定标识
        if (advancedStatsLocked) {
            // Only this icon has a content description, so accessibility services announce the
            // locked state while the other icons stay silent.
            Icon(Icons.Filled.Lock, stringResource(R.string.mastery_entry_locked_desc), tint = c.inkSoft, modifier = Modifier.size(14.dp))
        }
        // The chevron shows in both states because the card stays clickable when locked; the click
        // then opens the dialog.
        Icon(Icons.Filled.ChevronRight, null, tint = c.inkSoft)
    }
}
