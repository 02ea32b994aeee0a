/*
 * Turns the repository's growth data stream into a screen state flow, alongside a separate top-bar
 * avatar flow. Each growth emission is combined with the current instant, zone and premium flag,
 * then built by GrowthPresenter. Both flows live in viewModelScope and stop collecting upstream
 * five seconds after the last subscriber leaves.
 */
package com.valvonor.memorycard.feature.growth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.data.EntitlementGate
import com.valvonor.memorycard.core.data.GrowthRepository
import com.valvonor.memorycard.core.data.ProfileRepository
import com.valvonor.memorycard.core.data.TimeProvider
import com.valvonor.memorycard.core.data.TopBarAvatar
import com.valvonor.memorycard.core.data.di.DefaultDispatcher
import com.valvonor.memorycard.core.data.observeTopBarAvatar
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * 成长模块 ViewModel。
 *
 * [ui] 为单一视图状态流：装配逻辑在 [GrowthPresenter]（[java.time]），本类经注入的
 * [TimeProvider] + [ZoneId] 取当前时刻与时区，并把构建 flow 到 [computeDispatcher]。
 * 订阅前初始状态为加载中。
 */
@HiltViewModel
class GrowthViewModel
    /**
     * The zone is injected as a Provider so that get() can be called on every emission instead of
     * once at construction.
     */
    @Inject
    constructor(
        private val repository: GrowthRepository,
        private val time: TimeProvider,
        private val zoneProvider: Provider<ZoneId>,
        @DefaultDispatcher private val computeDispatcher: CoroutineDispatcher,
        /** 付费订阅态，构建视图状态时传入。 */
        private val entitlement: EntitlementGate,
        // 顶栏头像来源，与本页 growth repository 无关。
        profileRepo: ProfileRepository,
    ) : ViewModel() {
        /** 顶栏头像：订阅资料仓库，跟随资料变更。 */
        val avatar: StateFlow<TopBarAvatar> =
            profileRepo.observeTopBarAvatar()
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), TopBarAvatar.EMPTY)

        // Clock, zone and premium flag are read only when the repository emits, so a change in any
        // of them alone does not rebuild the state.
        val ui: StateFlow<GrowthUiState> =
            repository.observeGrowthData()
                .map { data ->
                    val now = Instant.ofEpochMilli(time.nowMillis())
                    // Looked up per emission, so a zone change shows on the next data update.
                    val zone = zoneProvider.get()
                    // The premium flag is read synchronously here, not observed.
                    GrowthPresenter.build(data, now, zone, premium = entitlement.isPremium())
                }
                .flowOn(computeDispatcher)
                .stateIn(
                    viewModelScope,
                    SharingStarted.WhileSubscribed(5_000),
                    GrowthUiState(true),
                )
    }
