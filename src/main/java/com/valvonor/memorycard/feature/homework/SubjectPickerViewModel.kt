/*
 * Loads active subjects with today's status into a StateFlow and adds new subjects, reloading
 * afterwards so the list includes them.
 */
package com.valvonor.memorycard.feature.homework

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.algorithm.todayStatus
import com.valvonor.memorycard.core.data.HomeworkFlowRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 选学科：列出启用的学科及其今日状态，支持新增学科。
 */
@HiltViewModel
class SubjectPickerViewModel @Inject constructor(
    private val repo: HomeworkFlowRepository,
) : ViewModel() {

    private val _ui = MutableStateFlow(SubjectPickerUiState())
    val ui: StateFlow<SubjectPickerUiState> = _ui.asStateFlow()

    fun load() {
        viewModelScope.launch {
            val subjects = repo.loadActiveSubjects()
            // Queries each subject's sessions for today one after another and reduces them to a
            // single status.
            val rows = subjects.map { subject ->
                SubjectRow(subject, todayStatus(repo.loadTodaySessions(subject.id)))
            }
            val existing = repo.loadAllSubjectNames().toSet()
            // State is published once, after every query finishes, so the UI never sees rows
            // without matching names or color keys.
            _ui.update {
                it.copy(
                    rows = rows,
                    usedColorKeys = subjects.map { s -> s.colorKey }.toSet(),
                    existingNames = existing,
                )
            }
        }
    }

    fun addSubject(name: String, colorKey: String) {
        // Blank names are dropped before any coroutine starts; colorKey is passed through
        // unchecked.
        if (name.isBlank()) return
        viewModelScope.launch {
            repo.createSubject(name, colorKey)
            // load launches its own coroutine, so this returns before the refreshed list is
            // published.
            load()
        }
    }
}
