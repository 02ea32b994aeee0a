/*
 * Drives the onboarding form by copying user input into one StateFlow. submit either creates a
 * local student or defers to a cloud restore. It first consumes any pending backfill id; without
 * one it asks the server for an owner id before deciding.
 */
package com.valvonor.memorycard.feature.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.auth.AuthRepository
import com.valvonor.memorycard.core.data.StudentRepository
import com.valvonor.memorycard.core.model.LearnerStage
import com.valvonor.memorycard.core.sync.SyncPrefs
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val repository: StudentRepository,
    private val authRepository: AuthRepository,
    private val syncPrefs: SyncPrefs,
) : ViewModel() {
    private val _ui = MutableStateFlow(OnboardingUiState())
    val ui: StateFlow<OnboardingUiState> = _ui.asStateFlow()
    /**
     * Holds the running submit coroutine so repeated taps do not start a second one.
     */
    private var submitJob: Job? = null

    val durationOptions: List<Int> = listOf(15, 20, 25, 30)

    fun onNameChange(name: String) {
        // canSubmit is recomputed only here, so it tracks only whether the name is blank.
        _ui.update { it.copy(name = name, canSubmit = name.isNotBlank()) }
    }

    fun onStageSelect(stage: LearnerStage?) {
        _ui.update { it.copy(selectedStage = stage) }
    }

    fun onPomodoroSelect(minutes: Int) {
        _ui.update { it.copy(pomodoroMinutes = minutes) }
    }

    fun submit() {
        // The snapshot is taken before launching, so edits made while submitting are not sent.
        val state = _ui.value
        if (state.name.isBlank() || state.submitted) return
        if (submitJob?.isActive == true) return
        submitJob = viewModelScope.launch {
            _ui.update { it.copy(submitting = true, error = null) }
            // 步骤 1：先确定本机是否在【等待回填】——有则以其 id 作为本地学生 id
            val pending = authRepository.consumePendingBackfill()
            if (pending == null) {
                // 步骤 2：非等待回填才查服务端
                val found = try {
                    authRepository.fetchServerOwnerId()
                } catch (e: Exception) {
                    // Any exception clears submitting and shows a retry message, and nothing is
                    // created.
                    _ui.update { it.copy(submitting = false, error = "网络异常，请重试") }
                    return@launch
                }
                if (found != null) {
                    // 该手机号在服务端有数据 → 不本地建学生，登记回填等待并标记云端恢复
                    authRepository.setPendingBackfill(found)
                    syncPrefs.setCloudRestorePending(true)
                    // submitted stays false on this path, so the screen remains open and submit
                    // can run again.
                    _ui.update { it.copy(submitting = false) }
                    return@launch
                }
            }
            // ownerID is null unless a pending backfill was consumed.
            repository.createStudent(
                name = state.name.trim(),
                learnerStage = state.selectedStage,
                pomodoroMinutes = state.pomodoroMinutes,
                ownerID = pending,
            )
            // 全新注册：绑定新建学生的 ownerID
            if (pending == null) {
                // Reads the first emitted student after creation; if that student or its ownerID
                // is null, no bind happens.
                repository.observeStudent().first()?.ownerID?.let { authRepository.bind(it) }
            }
            // Set only after a student is created, and it blocks later submits through the early
            // return.
            _ui.update { it.copy(submitted = true) }
        }
    }
}
