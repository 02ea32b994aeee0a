/*
 * Exposes whether batch import is offered, taken from the entitlement gate.
 */
package com.valvonor.memorycard

import androidx.lifecycle.ViewModel
import com.valvonor.memorycard.core.data.EntitlementGate
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** 导入入口：是否允许批量导入由权益判定。 */
@HiltViewModel
class ImportEntryViewModel @Inject constructor(
    private val entitlement: EntitlementGate,
) : ViewModel() {
    /**
     * Read once at construction, so later entitlement changes don't update it.
     */
    val canBatchImport: Boolean = entitlement.isPremium()
}
