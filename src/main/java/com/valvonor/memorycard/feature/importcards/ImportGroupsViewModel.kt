/*
 * Builds the import-groups screen state by combining the repository's live group list with a local
 * selection, and passes rename, clear and merge requests to the repository. On every emission,
 * selected ids are filtered against the current groups, so removed groups drop out of the shown
 * selection. Merging needs two or more selected groups, checked again against a fresh snapshot
 * before writing.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.data.EntitlementGate
import com.valvonor.memorycard.core.data.ImportGroupRow
import com.valvonor.memorycard.core.data.ImportRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ImportGroupsViewModel @Inject constructor(
    private val importRepo: ImportRepository,
    private val entitlement: EntitlementGate,
) : ViewModel() {

    private data class Selection(
        val selecting: Boolean = false,
        val ids: Set<String> = emptySet(),
        val anchor: String? = null,
    )

    private val selection = MutableStateFlow(Selection())

    /**
     * Stays active for five seconds after the last collector leaves, so a quick configuration
     * change does not restart the upstream flows.
     */
    val ui: StateFlow<ImportGroupsUiState> =
        combine(importRepo.observeGroups(), selection) { groups, sel ->
            // 仅保留仍存在的 id
            val validIds = groups.map { it.sessionId }.toSet()
            val cleanIds = sel.ids.intersect(validIds)
            /**
             * The anchor is cleared when no selected id survives, the same rule toggle applies.
             */
            val anchor = if (cleanIds.isEmpty()) null else sel.anchor
            /**
             * This is read once per emission and not observed, so an entitlement change appears
             * only when the groups or the selection next emit.
             */
            val premium = entitlement.isPremium()
            ImportGroupsUiState(
                groups,
                groups.groupBy { it.subjectId }.map { (sid, rows) ->
                    ImportGroupSection(sid, rows.first().subjectName, rows)
                },
                !premium && groups.isNotEmpty(),
                !premium,
                sel.selecting,
                cleanIds,
                anchor,
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ImportGroupsUiState())

    fun rename(sessionId: String, newName: String): Job = viewModelScope.launch {
        importRepo.renameGroup(sessionId, newName)
    }

    fun clear(sessionId: String): Job = viewModelScope.launch {
        importRepo.clearGroup(sessionId)
    }

    fun enterSelection() {
        selection.value = Selection(selecting = true)
    }

    fun exitSelection() {
        selection.value = Selection()
    }

    fun toggle(row: ImportGroupRow) {
        val cur = selection.value
        val nextIds = if (row.sessionId in cur.ids) cur.ids - row.sessionId else cur.ids + row.sessionId
        // The first selected row's subject stays the anchor. Selecting A (subject S1) and then B
        // (S2) keeps S1, and deselecting both resets it to null.
        val anchor = if (nextIds.isEmpty()) null else cur.anchor ?: row.subjectId
        selection.value = cur.copy(selecting = true, ids = nextIds, anchor = anchor)
    }

    fun merge(newName: String) {
        val ids = selection.value.ids
        if (ids.size < 2) return
        viewModelScope.launch {
            // 重验证：重算 ids ∩ 当前存在 id；< 2 直接不合并
            val valid = importRepo.observeGroups().first().map { it.sessionId }.toSet()
            // The selection is read again here, so ids toggled after the tap are included.
            val safeIds = selection.value.ids.intersect(valid).toList()
            if (safeIds.size < 2) return@launch
            importRepo.mergeGroups(safeIds, newName)
            // This also clears the ids and the anchor.
            selection.value = Selection(selecting = false)
        }
    }
}
