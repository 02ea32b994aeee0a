/*
 * Turns the repository's stats stream and a user-editable wall filter into one screen state, and
 * exposes the profile avatar for the top bar. Every setter rewrites the shared filter flow, and
 * combine then re-runs StatsPresenter.build on the compute dispatcher with the latest data and
 * filter. Premium status, the current instant and the zone are read inside each rebuild, so they
 * refresh only when data or filter emits. Both exposed flows start from placeholders and keep
 * upstream alive five seconds after the last collector leaves.
 */
package com.valvonor.memorycard.feature.stats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.algorithm.StudyTimeStats
import com.valvonor.memorycard.core.data.EntitlementGate
import com.valvonor.memorycard.core.data.ProfileRepository
import com.valvonor.memorycard.core.data.StatsRepository
import com.valvonor.memorycard.core.data.TimeProvider
import com.valvonor.memorycard.core.data.TopBarAvatar
import com.valvonor.memorycard.core.data.di.DefaultDispatcher
import com.valvonor.memorycard.core.data.observeTopBarAvatar
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class StatsViewModel @Inject constructor(
    private val repository: StatsRepository,
    private val time: TimeProvider,
    private val zoneProvider: Provider<ZoneId>,
    @DefaultDispatcher private val computeDispatcher: CoroutineDispatcher,
    private val entitlement: EntitlementGate,
    profileRepo: ProfileRepository,
) : ViewModel() {

    /**
     * Single source of filter state; update applies each copy atomically, so concurrent setters do
     * not lose each other's fields.
     */
    private val filter = MutableStateFlow(WallFilter())

    /** Top-bar avatar. */
    val avatar: StateFlow<TopBarAvatar> =
        profileRepo.observeTopBarAvatar()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), TopBarAvatar.EMPTY)

    /** 原始统计数据与过滤器合并后,在计算调度器上构建界面状态。 */
    val ui: StateFlow<StatsUiState> =
        combine(repository.observeStatsData(), filter) { data, f ->
            StatsPresenter.build(data, f, entitlement.isPremium(), Instant.ofEpochMilli(time.nowMillis()), zoneProvider.get())
        }
            .flowOn(computeDispatcher)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), StatsUiState(loading = true))

    fun setRange(range: StudyTimeStats.Range) = filter.update { it.copy(pieRange = range) }
    fun setQuery(q: String) = filter.update { it.copy(query = q) }
    fun setSubject(id: String?) = filter.update { it.copy(selectedSubjectId = id) }
    /**
     * Only ever sets showAll to true; focusDay is the one path here that turns it back off.
     */
    fun showAll() = filter.update { it.copy(showAll = true) }
    /**
     * Focusing a day also clears subject, query and showAll, whereas clearDay drops only the day
     * and keeps them as they are.
     */
    fun focusDay(day: LocalDate) =
        filter.update { it.copy(selectedDayStart = day, selectedSubjectId = null, query = "", showAll = false) }
    fun clearDay() = filter.update { it.copy(selectedDayStart = null) }

    fun deleteSession(id: String) {
        // Fire-and-forget; ui shows the deletion only when observeStatsData emits again.
        viewModelScope.launch { repository.softDeleteSession(id) }
    }
}
