/*
 * Turns the exam and subject-option streams into one screen state, and passes saves and deletes to
 * the exam repository. Each emission of either stream rebuilds every row, reading the zone and
 * clock at that moment, so day counts only change when a stream emits again. Saving runs the
 * due-clamp sweep after the save returns, in the same coroutine.
 */
package com.valvonor.memorycard.feature.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valvonor.memorycard.core.algorithm.daysUntil
import com.valvonor.memorycard.core.data.ExamDueClampGate
import com.valvonor.memorycard.core.data.ExamEdit
import com.valvonor.memorycard.core.data.ExamRepository
import com.valvonor.memorycard.core.data.TimeProvider

import dagger.hilt.android.lifecycle.HiltViewModel

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 考试管理 ViewModel。
 *
 * - [ui]：观察考试列表，每行显示日期+距考（`daysUntil`）与绑定科目数。
 * - [save]：保存考试后跑开考 due 归位扫描。
 * - [delete]：删除考试。
 */
@HiltViewModel
class ExamManagementViewModel @Inject constructor(
    private val repo: ExamRepository,
    private val time: TimeProvider,
    private val zoneProvider: Provider<ZoneId>,
    private val examDueClampGate: ExamDueClampGate,
) : ViewModel() {
    private val dateFmt = DateTimeFormatter.ofPattern("yyyy年M月d日")

    /**
     * Collection stops five seconds after the last subscriber leaves, and the default state with
     * loaded false shows until the first combined emission.
     */
    val ui = combine(repo.observeExams(), repo.observeSubjectOptions()) { exams, subjects ->
        val zone = zoneProvider.get()
        val now = Instant.ofEpochMilli(time.nowMillis())
        ExamManagementUiState(
            rows = exams.map { ExamRow(it.exam.id, it.exam.name, dateLine(it.exam.date, now, zone), it.boundSubjectCount) },
            subjectOptions = subjects,
            loaded = true,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ExamManagementUiState())

    suspend fun loadEdit(id: String): ExamEdit? = repo.getExamEdit(id)

    fun save(edit: ExamEdit) {
        viewModelScope.launch {
            repo.saveExam(edit)
            // This runs only after saveExam returns, so if saveExam throws, the sweep is skipped.
            examDueClampGate.sweep() // 保存后跑开考 due 归位扫描
        }
    }

    fun delete(id: String) {
        viewModelScope.launch { repo.deleteExam(id) }
    }

    private fun dateLine(date: Instant, now: Instant, zone: ZoneId): String {
        val d = daysUntil(date, now, zone)
        val ds = dateFmt.withZone(zone).format(date)
        // A positive daysUntil result shows the count and zero marks today. Any negative value
        // becomes 已过 with no count.
        return when {
            d > 0 -> "$ds · 距考 $d 天"
            d == 0 -> "$ds · 就在今天"
            else -> "$ds · 已过"
        }
    }
}
