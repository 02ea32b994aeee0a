/*
 * Holds a one-shot target date in a StateFlow: request sets it, collectors react to the new value,
 * and consume resets it to null so it is not handled twice.
 */
package com.valvonor.memorycard

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 应用级一次性"目标日期"信号：[request] 置位，消费方处理后调用 [consume] 清零。
 */
@HiltViewModel
class FocusDateViewModel @Inject constructor() : ViewModel() {
    private val _focusDate = MutableStateFlow<LocalDate?>(null)
    val focusDate: StateFlow<LocalDate?> = _focusDate.asStateFlow()

    fun request(day: LocalDate) {
        // Requesting the same date again before consume emits nothing, since StateFlow skips equal
        // values.
        _focusDate.value = day
    }

    fun consume() {
        _focusDate.value = null
    }
}
