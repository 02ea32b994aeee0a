/*
 * Builds the knowledge wall on the stats screen as a run of items added straight into a parent
 * lazy list. The first item is always the controls card. After that, the code shows either a
 * single empty-state message or, for each month, a header followed by one block per study day,
 * then an optional show-all button and a locked-history row. Every user action goes back out
 * through callbacks; the only local state is whether the "more subjects" dropdown is open. Each
 * top-level item is wrapped in the same animateItem modifier, so filtering animates unless
 * reduceMotion shortens the specs.
 */
package com.valvonor.memorycard.feature.stats

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.ExpandMore
import androidx.compose.material.icons.rounded.History
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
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

import com.valvonor.memorycard.core.data.WallSession
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorRadius
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.Motion
import com.valvonor.memorycard.core.designsystem.MotionToken
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import com.valvonor.memorycard.core.model.EntryKind
import com.valvonor.memorycard.core.model.SessionSource

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The single-letter M and d fields print without a leading zero, so month three shows as 3月 rather
 * than 03月.
 */
private val monthFmt = DateTimeFormatter.ofPattern("yyyy'年'M'月'", Locale.CHINESE)
/**
 * EEE gives the abbreviated weekday name for the Chinese locale. It is shown above the day number
 * in each day block.
 */
private val weekdayFmt = DateTimeFormatter.ofPattern("EEE", Locale.CHINESE)
private val dayChipFmt = DateTimeFormatter.ofPattern("M'月'd'日'", Locale.CHINESE)

/**
 * 知识墙：LazyListScope 扩展，控件、空态、按月分组的学习日、「显示全部」与历史锁定行
 * 各自作为 item 平铺进父级列表。
 */
fun LazyListScope.knowledgeWall(
    state: StatsUiState,
    reduceMotion: Boolean,
    onQuery: (String) -> Unit,
    onSubject: (String?) -> Unit,
    onShowAll: () -> Unit,
    onOpen: (String) -> Unit,
    onLongDelete: (WallSession) -> Unit,
    onLockedHistoryClick: () -> Unit,
    onClearDay: () -> Unit,
) {
    // The controls are added before the empty check. This keeps the search box and chips on screen
    // when nothing matches, so the user can still change the filter.
    item(key = "wall-controls") {
        Box(wallItemAnimation(reduceMotion)) { WallControls(state, onQuery, onSubject, onClearDay) }
    }
    // An empty reason ends the wall early. Month items, the show-all button and the locked-history
    // row are all skipped, even when hasLockedHistory is true.
    if (state.emptyReason != null) {
        item(key = "wall-empty") { Box(wallItemAnimation(reduceMotion)) { WallEmptyText(state.emptyReason) } }
        return
    }
    // Keys join the year-month and the date, so each item keeps its identity across filter changes
    // and animateItem can move it. LazyList rejects duplicate keys, so each date must appear only
    // once per month.
    state.months.forEach { month ->
        item(key = "wall-month-${month.yearMonth}") {
            // The month header is formatted from the first day of the month, because monthFmt
            // reads year and month fields from a date.
            Box(wallItemAnimation(reduceMotion)) { MonthHeader(month.yearMonth.atDay(1).format(monthFmt)) }
        }
        // The index restarts at zero for every month. Because of this, the first day under each
        // header gets no divider.
        itemsIndexed(
            month.days,
            key = { index, day -> "wall-day-${month.yearMonth}-${day.date}" },
        ) { index, day ->
            // 分隔线与日块放在同一个 item 内，随日块一起动画。
            Column(wallItemAnimation(reduceMotion)) { if (index > 0) DayDivider(); DayBlock(day, onOpen, onLongDelete) }
        }
    }
    // The button appears only while the list is paged and the match count is larger than one page.
    // If totalMatching equals PAGE_SIZE, no button shows; one more match makes it appear.
    if (!state.showAll && state.totalMatching > StatsPresenter.PAGE_SIZE) {
        item(key = "wall-showall") {
            // The 44dp minimum height keeps the button a usable touch target. The label gets the
            // full match count as its format argument.
            TextButton(onClick = onShowAll, modifier = wallItemAnimation(reduceMotion).heightIn(min = 44.dp)) {
                Text(text = stringResource(R.string.wall_show_all_default, state.totalMatching))
            }
        }
    }
    // 历史锁定说明行。
    if (state.hasLockedHistory) item(key = "wall-locked") {
        // This row is added after every month, so it always sits at the bottom of the wall.
        Box(wallItemAnimation(reduceMotion)) { LockedHistoryRow(onLockedHistoryClick) }
    }
}

/** 知识墙各 item 的淡入、淡出与位移动画。 */
private fun LazyItemScope.wallItemAnimation(reduceMotion: Boolean): Modifier = Modifier
    .animateItem(
        fadeInSpec = Motion.floatSpec(MotionToken.STANDARD, reduceMotion),
        placementSpec = Motion.offsetSpec(MotionToken.GENTLE, reduceMotion),
        fadeOutSpec = Motion.floatSpec(MotionToken.STANDARD, reduceMotion),
    )

/** 知识墙底的「历史锁定」行，整行可点。 */
@Composable
private fun LockedHistoryRow(onClick: () -> Unit) {
    // clickable comes before padding, so taps anywhere in the padded 48dp-high row call onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth().heightIn(min = 48.dp).clickable(onClick = onClick).padding(horizontal = 8.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both icons have no content description. The text alone tells accessibility services what
        // the row means.
        Icon(Icons.Rounded.History, null, tint = ValvonorTheme.colors.inkSoft)
        Text(
            stringResource(R.string.wall_locked_history),
            modifier = Modifier.padding(start = 8.dp),
            fontSize = 14.sp,
            color = ValvonorTheme.colors.inkSoft,
        )
        // The weighted spacer fills the leftover width and pushes the chevron to the row's end.
        Spacer(Modifier.weight(1f))
        Icon(Icons.Rounded.ChevronRight, null, tint = ValvonorTheme.colors.inkSoft.copy(alpha = 0.5f))
    }
}

/** 搜索框 + 学习日 chip + 科目筛选 chips。 */
@Composable
private fun WallControls(state: StatsUiState, onQuery: (String) -> Unit, onSubject: (String?) -> Unit, onClearDay: () -> Unit) {
    val colors = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    WarmCard(Modifier.fillMaxWidth(), 1.5.dp, 14.dp, Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(
            value = state.query,
            onValueChange = onQuery,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(stringResource(R.string.wall_search_hint)) },
            leadingIcon = { Icon(Icons.Rounded.Search, null, tint = colors.inkSoft) },
            trailingIcon = {
                if (state.query.isNotEmpty()) {
                    // The clear button appears only when there is text. It clears through the same
                    // onQuery used for typing, so the state holder treats it as an ordinary edit.
                    Box(Modifier.size(48.dp).clip(CircleShape).clickable { onQuery("") }, Alignment.Center) {
                        Icon(Icons.Rounded.Close, stringResource(R.string.common_clear), tint = colors.inkSoft)
                    }
                }
            },
            singleLine = true,
        )
        // chip 单行横向滚动，不换行。
        if (state.hasChips || state.selectedDayStart != null) {
            // The chip row is shown if there is a selected day, even when there are no subject
            // chips, so the date chip can still be cleared.
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 选中学习日时显示日期 chip，点击即清除。
                state.selectedDayStart?.let { date ->
                    DateChip(date) { haptics.play(HapticEvent.SELECTION_CHANGED); onClearDay() }
                }
                // The "All" chip counts as selected when no subject id is set. Haptics play only
                // when the selection actually changes, but onSubject(null) is called on every tap.
                if (state.hasChips) {
                    Chip(stringResource(R.string.common_all), state.selectedSubjectId == null) {
                        if (state.selectedSubjectId != null) haptics.play(HapticEvent.SELECTION_CHANGED)
                        onSubject(null)
                    }
                    // Visible chips come first. Remaining subjects are reached only through the
                    // "more" dropdown.
                    state.visibleChips.forEach { s ->
                        Chip(
                            "${s.iconEmoji} ${s.name}",
                            selected = state.selectedSubjectId == s.id,
                            onClick = {
                                if (state.selectedSubjectId != s.id) haptics.play(HapticEvent.SELECTION_CHANGED)
                                onSubject(s.id)
                            },
                        )
                    }
                    // MoreChip always uses the unselected look, even when the selected subject is
                    // one of the overflow chips.
                    if (state.overflowChips.isNotEmpty()) MoreChip(state) { onSubject(it) }
                }
            }
        }
    }
}

/**
 * The date chip is drawn filled, like a selected chip, and tapping anywhere on it clears the day.
 * The calendar icon is decorative, while the close icon carries the spoken label.
 */
@Composable
private fun DateChip(date: LocalDate, onClick: () -> Unit) {
    val colors = ValvonorTheme.colors
    Row(
        modifier = Modifier
            .clip(ValvonorRadius.chip).background(colors.primary).heightIn(min = 48.dp).clickable(onClick = onClick).padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Rounded.CalendarMonth, null, Modifier.size(14.dp), tint = colors.onPrimary)
        Text(date.format(dayChipFmt), fontSize = 12.sp, color = colors.onPrimary, fontWeight = FontWeight.SemiBold)
        Icon(Icons.Rounded.Close, stringResource(R.string.wall_clear_day), Modifier.size(14.dp), tint = colors.onPrimary)
    }
}

/** 空态说明文案。 */
@Composable
private fun WallEmptyText(empty: WallEmpty) = Text(
    when (empty) {
        // The when covers both WallEmpty values: NO_DATA for no records at all and NO_MATCH for
        // records that the current filter hides.
        WallEmpty.NO_DATA -> stringResource(R.string.wall_empty_no_data)
        WallEmpty.NO_MATCH -> stringResource(R.string.wall_empty_no_match)
    },
    modifier = Modifier.padding(vertical = 12.dp),
    fontSize = 13.sp,
    color = ValvonorTheme.colors.inkSoft,
)

/** 学习日之间的 1dp 分隔线。 */
@Composable
private fun DayDivider() = Box(
    Modifier
        .fillMaxWidth()
        .padding(vertical = 3.dp)
        .heightIn(min = 1.dp)
        .background(ValvonorTheme.colors.line),
)

/** 科目 chip：选中时主色填充，未选中时 card 底加 line 描边。 */
@Composable
private fun Chip(label: String, selected: Boolean, onClick: () -> Unit) {
    // clip comes before background, so the fill takes the chip shape. The border is added only
    // when unselected. Padding comes after clickable, so the ripple covers the whole chip.
    val colors = ValvonorTheme.colors
    Text(
        label,
        modifier = Modifier
            .heightIn(min = 44.dp)
            .clip(ValvonorRadius.chip)
            .background(if (selected) colors.primary else colors.card)
            .then(if (selected) Modifier else Modifier.border(1.5.dp, colors.line, ValvonorRadius.chip))
            .clickable(onClick = onClick)
            .padding(12.dp),
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        color = if (selected) colors.onPrimary else colors.ink,
    )
}

/** 其余科目收进「更多」下拉，选中后回调科目 id。 */
@Composable
private fun MoreChip(state: StatsUiState, onPick: (String) -> Unit) {
    val colors = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    // The open state is kept only while this chip is composed. It starts closed again whenever the
    // chip is recreated.
    var expanded by remember { mutableStateOf(false) }
    Box {
        Row(
            modifier = Modifier
                .heightIn(min = 44.dp)
                .clip(ValvonorRadius.chip)
                .background(colors.card)
                .border(1.5.dp, colors.line, ValvonorRadius.chip)
                .clickable { expanded = true }
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                stringResource(R.string.wall_more),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                color = colors.ink,
            )
            Icon(Icons.Rounded.ExpandMore, stringResource(R.string.wall_more_subjects), tint = colors.ink)
        }
        // Picking an item closes the menu first, plays a haptic only if the subject differs, and
        // then reports the id through onPick.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            state.overflowChips.forEach { s ->
                DropdownMenuItem(
                    text = { Text("${s.iconEmoji} ${s.name}") },
                    onClick = {
                        expanded = false
                        if (state.selectedSubjectId != s.id) haptics.play(HapticEvent.SELECTION_CHANGED)
                        onPick(s.id)
                    },
                )
            }
        }
    }
}

/** 月标题条：surfaceIcon 底 + Black 字重。 */
@Composable
private fun MonthHeader(title: String) = Text(
    title,
    modifier = Modifier
        .fillMaxWidth()
        .background(ValvonorTheme.colors.surfaceIcon)
        .padding(horizontal = 8.dp, vertical = 7.dp),
    fontSize = 13.sp,
    fontWeight = FontWeight.Black,
    color = ValvonorTheme.colors.ink,
)

/** 学习日：左列星期 + 日号，右列逐条记录；点击打开，长按删除。 */
@Composable
private fun DayBlock(day: WallDay, onOpen: (String) -> Unit, onLongDelete: (WallSession) -> Unit) {
    // The left column has a fixed 40dp width, so weekday and day-number columns line up across all
    // day blocks.
    val colors = ValvonorTheme.colors
    Row(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.Top) {
        Column(Modifier.width(40.dp).padding(top = 6.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(day.date.format(weekdayFmt), fontSize = 12.sp, color = colors.ink, maxLines = 1)
            // %02d pads the day to two digits, so the fifth prints as 05.
            Text("%02d".format(day.date.dayOfMonth), fontSize = 22.sp, color = colors.ink, fontWeight = FontWeight.Bold, maxLines = 1)
        }
        Column(Modifier.weight(1f)) {
            // A thin line goes only between sessions of the same day, never above the first one.
            day.sessions.forEachIndexed { index, session ->
                // 同日内记录之间的细分隔线。
                if (index > 0) Box(Modifier.fillMaxWidth().heightIn(min = 1.dp).background(colors.line))
                // A tap passes only the session id to onOpen. A long press passes the whole
                // session to onLongDelete; this composable does not delete anything itself.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .heightIn(min = 44.dp)
                        .combinedClickable(onClick = { onOpen(session.id) }, onLongClick = { onLongDelete(session) })
                        .padding(vertical = 6.dp),
                ) {
                    Text(rowTitle(session), fontSize = 15.sp, color = colors.ink, fontWeight = FontWeight.Bold)
                    // If rowSubtitle returns null, the "no reflection" text is shown instead. The
                    // subtitle is capped at two lines.
                    Text(rowSubtitle(session) ?: stringResource(R.string.wall_no_reflection), fontSize = 13.sp, color = colors.inkSoft, maxLines = 2)
                }
            }
        }
    }
}

/** 标题：科目名；没有科目时按来源显示「快速记录」或「学习」。 */
@Composable
private fun rowTitle(session: WallSession): String =
    session.subjectName
        ?: if (session.source == SessionSource.QUICK_NOTE) stringResource(R.string.common_source_quick_note)
        else stringResource(R.string.common_source_study)

/** 副标题：第一条 GAIN 的文本；没有 GAIN 时显示条数；再无分录则用 learnedText；都没有返回 null。 */
@Composable
private fun rowSubtitle(session: WallSession): String? {
    // The first GAIN entry wins whatever its position. For entries [other, GAIN "a", GAIN "b"],
    // the subtitle is "a".
    session.entries.firstOrNull { it.kind == EntryKind.GAIN }?.let { return it.text }
    // With entries but no GAIN, the entry count is shown. Three non-GAIN entries pass 3 as the
    // format argument.
    if (session.entries.isNotEmpty()) return stringResource(R.string.wall_entry_count, session.entries.size)
    // learnedText is used only when the session has no entries at all.
    if (session.learnedText.isNotEmpty()) return session.learnedText
    return null
}
