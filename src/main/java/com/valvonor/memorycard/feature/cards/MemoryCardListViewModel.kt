/*
 * Turns three user-set inputs (scope, search text and subject) and the repository's card and
 * subject streams into one UI state flow. The setters only write the input flows, and combine
 * recomputes filtering and the strength spectrum on each change. prepareSelfStudy reads the latest
 * emitted rows, so it reflects the filter in effect at that moment.
 */
package com.valvonor.memorycard.feature.cards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valvonor.memorycard.core.algorithm.MemoryStrength
import com.valvonor.memorycard.core.algorithm.SelfStudyScope
import com.valvonor.memorycard.core.data.EntitlementGate
import com.valvonor.memorycard.core.data.MemoryCardRepository
import com.valvonor.memorycard.core.data.MemoryCardScope
import com.valvonor.memorycard.core.data.SelfStudyHandoff

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

/**
 * 卡片列表的状态源：`scope` 决定词条来源。搜索/科目过滤在 VM 内做。背胜谱（`spectrum`）也由此 VM 暴露。
 */
@HiltViewModel
class MemoryCardListViewModel @Inject constructor(
    private val repository: MemoryCardRepository,
    private val entitlement: EntitlementGate,
    private val handoff: SelfStudyHandoff,
) : ViewModel() {
    /**
     * A new scope makes flatMapLatest drop the previous observeCards stream and start one for the
     * new scope. Scope is also combined directly so the state reports it.
     */
    private val scope = MutableStateFlow<MemoryCardScope>(MemoryCardScope.Library)
    private val searchText = MutableStateFlow("")
    private val selectedSubjectId = MutableStateFlow<String?>(null)

    /**
     * Any of the five sources emitting re-runs the whole filter. The upstream stays active for 5
     * seconds after the last collector leaves.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val ui: StateFlow<MemoryCardListUiState> = combine(
        scope.flatMapLatest { repository.observeCards(it) },
        repository.observeSubjectChips(),
        searchText,
        selectedSubjectId,
        scope,
    ) { allRows, subjects, query, subjectId, currentScope ->
        val filtered = allRows.filter { row ->
            subjectId == null || row.subjectId == subjectId
        }.filter { row ->
            if (query.trim().isEmpty()) true else {
                // The query is trimmed and matched case-insensitively against either field, so "
                // Cell " matches "cell wall". A blank query keeps every row.
                row.text.contains(query.trim(), ignoreCase = true) ||
                    row.quizPrompt.contains(query.trim(), ignoreCase = true)
            }
        }
        // Computed only from the rows that survive the filter. It is null rather than built from
        // an empty list.
        val spectrum = filtered.takeIf { it.isNotEmpty() }
            ?.let { MemoryStrength.spectrum(it.map { row -> row.tier }) }
        // searchText keeps the untrimmed query. isPremium is read at each recompute, so the lock
        // flags change only when some input emits.
        MemoryCardListUiState(
            scope = currentScope,
            searchText = query,
            selectedSubjectId = subjectId,
            rows = filtered,
            subjects = subjects,
            spectrum = spectrum,
            selfStudyLocked = !entitlement.isPremium(),
            importLocked = !entitlement.isPremium(),
            loading = false,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), MemoryCardListUiState())

    fun setScope(s: MemoryCardScope) { scope.value = s }
    fun setSearchText(q: String) { searchText.value = q }
    fun setSelectedSubjectId(id: String?) { selectedSubjectId.value = id }

    /** 把当前过滤结果（按 id）交给接力存储，返回 handoff key 给自学页。 */
    fun prepareSelfStudy(): String {
        // Before anything collects ui, its value is the initial state, so the id list is empty.
        val ids = ui.value.rows.map { it.id }
        // Stores the ids, wraps the returned key in an explicit scope and returns that scope's
        // storage key.
        return SelfStudyScope.Explicit(handoff.store(ids)).storageKey()
    }
}
