/*
 * Exposes the mastery screen state as a StateFlow that is rebuilt whenever either the repository
 * data or the filter emits. The premium flag, clock and zone are read fresh inside each rebuild,
 * so a change to any of them shows only on the next data or filter emission. Collectors see the
 * loading state until the first rebuild finishes.
 */
package com.valvonor.memorycard.feature.stats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valvonor.memorycard.core.algorithm.MasteryStats
import com.valvonor.memorycard.core.data.EntitlementGate
import com.valvonor.memorycard.core.data.MasteryRepository
import com.valvonor.memorycard.core.data.TimeProvider
import com.valvonor.memorycard.core.data.di.DefaultDispatcher

import dagger.hilt.android.lifecycle.HiltViewModel

import java.time.Instant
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

/**
 * 掌握度信任页 ViewModel.
 *
 * Combines the live [MasteryRepository.observeMasteryData] flow with a filter [MutableStateFlow]
 * (subject / range) and maps through [MasteryPresenter] on the compute dispatcher.
 */
@HiltViewModel
class MasteryViewModel @Inject constructor(
    private val repository: MasteryRepository,
    private val time: TimeProvider,
    private val zoneProvider: Provider<ZoneId>,
    @DefaultDispatcher private val computeDispatcher: CoroutineDispatcher,
    private val entitlement: EntitlementGate,
) : ViewModel() {

    /**
     * Only the two setters below write this, and each accepted change re-runs the combine.
     */
    private val filter = MutableStateFlow(MasteryFilter())

    /**
     * The combine waits for a first repository value, since the filter already holds one.
     * WhileSubscribed(5000) keeps the upstream alive for five seconds after the last collector
     * leaves, so a quick resubscribe skips a reload.
     */
    val ui: StateFlow<MasteryUiState> =
        combine(repository.observeMasteryData(), filter) { data, f ->
            MasteryPresenter.build(
                data = data,
                filter = f,
                premium = entitlement.isPremium(),
                now = Instant.ofEpochMilli(time.nowMillis()),
                zone = zoneProvider.get(),
            )
        }
            .flowOn(computeDispatcher)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), MasteryUiState(loading = true))

    /**
     * copy keeps the current range. Setting an equal filter does not re-emit, because StateFlow
     * drops equal values.
     */
    fun setSubject(id: String?) = filter.update { it.copy(subjectId = id) }

    /**
     * This keeps the current subject, and the update is an atomic read-modify-write.
     */
    fun setRange(range: MasteryStats.Range) = filter.update { it.copy(range = range) }
}
