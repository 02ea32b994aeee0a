/*
 * Backs the sync settings screen: it merges stored sync prefs, controller status and an in-memory
 * consent-sheet flag into one UI state, and sends switch, consent and sync-now events back to
 * prefs and controller. Turning sync on needs stored consent; without it only the sheet opens, and
 * its confirmation records consent before enabling.
 */
package com.valvonor.memorycard.feature.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.auth.AuthRepository
import com.valvonor.memorycard.core.sync.SyncController
import com.valvonor.memorycard.core.sync.SyncPrefs
import com.valvonor.memorycard.core.sync.SyncTrigger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SyncSettingsViewModel @Inject constructor(
    private val prefs: SyncPrefs,
    private val controller: SyncController,
    authRepository: AuthRepository,
) : ViewModel() {

    /**
     * Kept only in memory, so the sheet state resets with the ViewModel.
     */
    private val consentSheetOpen = MutableStateFlow(false)

    /** AuthRepository 报告的 ownerKey 绑定冲突状态；stateIn WhileSubscribed(5s)，初始为 false。 */
    val ownerBindConflict: StateFlow<Boolean> = authRepository.observeOwnerBindConflict()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * combine emits nothing until each of the five sources has emitted once, so subscribers see
     * the default SyncUiState() first; sharing stops 5 seconds after the last subscriber leaves.
     */
    val ui: StateFlow<SyncUiState> = combine(
        prefs.observeEnabled(),
        prefs.observeConsentGranted(),
        controller.status,
        prefs.observeLastSyncAt(),
        consentSheetOpen,
    ) { enabled, consent, status, lastSync, sheet ->
        SyncUiState(
            enabled = enabled,
            consentGranted = consent,
            status = status,
            lastSyncAt = lastSync,
            consentSheetOpen = sheet,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = SyncUiState(),
    )

    /**
     * 处理开关翻转：
     *   开启请求 + consent=false → 仅打开底部 sheet，不调用 setEnabled(true)；
     *   开启请求 + consent=true  → 直接 setEnabled(true)；
     *   关闭 → 直接 setEnabled(false)；consent 保留（不改）。
     */
    fun onSwitchChanged(on: Boolean) {
        viewModelScope.launch {
            if (!on) {
                prefs.setEnabled(false)
                return@launch
            }
            // first() does a one-shot read of the stored consent rather than relying on ui, which
            // may still hold its default.
            val consented = prefs.observeConsentGranted().first()
            if (!consented) {
                consentSheetOpen.value = true
                return@launch
            }
            prefs.setEnabled(true)
        }
    }

    /** sheet 确认：grantConsent() 后再 setEnabled(true)，最后关闭 sheet。 */
    fun onConsentConfirmed() {
        viewModelScope.launch {
            prefs.grantConsent()
            prefs.setEnabled(true)
            consentSheetOpen.value = false
        }
    }

    fun onConsentDismissed() {
        // Dismissing leaves enabled and consent untouched, so the switch stays off.
        consentSheetOpen.value = false
    }

    fun onSyncNowClicked() {
        controller.requestSync(SyncTrigger.MANUAL)
    }
}
