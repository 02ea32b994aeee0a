/*
 * Turns the recycle bin's observed contents into screen rows and passes restore, purge and empty
 * actions to RecycleBinRepository. Actions only change storage, so the list updates only when
 * observeBinItems emits again.
 */
package com.valvonor.memorycard.feature.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.algorithm.RecycleBinExpiry
import com.valvonor.memorycard.core.data.BinItem
import com.valvonor.memorycard.core.data.RecycleBinRepository
import com.valvonor.memorycard.core.data.TimeProvider
import com.valvonor.memorycard.core.model.EntryKind
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class RecycleBinViewModel @Inject constructor(
    private val repo: RecycleBinRepository,
    private val time: TimeProvider,
    private val zoneProvider: Provider<ZoneId>,
) : ViewModel() {

    /**
     * Single-letter fields give month and day without year or zero padding.
     */
    private val dateFmt = DateTimeFormatter.ofPattern("M月d日")

    /**
     * Upstream collection continues for 5 seconds after the last subscriber leaves. Every mapped
     * emission sets loaded = true, unlike the initial value given to stateIn.
     */
    val ui: StateFlow<RecycleBinUiState> =
        repo.observeBinItems()
            .map { items -> RecycleBinUiState(rows = items.map(::toRow), loaded = true) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), RecycleBinUiState())

    /**
     * isSession decides whether row.id goes to the session or the entry call. The job is not
     * awaited.
     */
    fun restore(row: BinRow) {
        viewModelScope.launch {
            if (row.isSession) repo.restoreSession(row.id) else repo.restoreEntry(row.id)
        }
    }

    fun purge(row: BinRow) {
        viewModelScope.launch {
            if (row.isSession) repo.purgeSession(row.id) else repo.purgeEntry(row.id)
        }
    }

    fun empty() {
        viewModelScope.launch { repo.emptyBin() }
    }

    private fun toRow(item: BinItem): BinRow {
        // The count is taken from the clock when mapping, so it stays fixed until the repository
        // emits again.
        val daysLeft = RecycleBinExpiry.daysRemaining(item.deletedAt, time.nowMillis())
        val zone = zoneProvider.get()
        // Both kinds share id, subtitle and daysLeft. For an Entry, QUESTION picks the icon, and
        // blank text becomes a placeholder before the title is cut to 40 characters.
        return when (item) {
            is BinItem.Session ->
                BinRow(
                    id = item.id,
                    isSession = true,
                    icon = item.iconEmoji,
                    title = item.title,
                    subtitle = formatDate(item.dateMillis, zone),
                    daysLeft = daysLeft,
                )
            is BinItem.Entry ->
                BinRow(
                    id = item.id,
                    isSession = false,
                    icon = if (item.kind == EntryKind.QUESTION) "❓" else "💡",
                    title = item.text.ifBlank { "（无内容）" }.take(40),
                    subtitle = formatDate(item.dateMillis, zone),
                    daysLeft = daysLeft,
                )
        }
    }

    private fun formatDate(millis: Long, zone: ZoneId): String =
        Instant.ofEpochMilli(millis).atZone(zone).toLocalDate().format(dateFmt)
}
