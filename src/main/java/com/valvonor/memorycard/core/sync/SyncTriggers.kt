/*
 * Routes three event sources into SyncController.requestSync: process-level onStart, debounced
 * invalidations of the synced tables, and the enabled preference switching from off to on. All
 * three run in the injected sync scope, and each call to start registers another observer and two
 * more collectors, so repeated calls make every trigger fire more than once.
 */
package com.valvonor.memorycard.core.sync

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.valvonor.memorycard.core.algorithm.SyncCollections
import com.valvonor.memorycard.core.data.ValvonorDatabase
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 触发源接线。把三个触发源接到 [SyncController.requestSync]。
 *
 * - **前台**：[ProcessLifecycleOwner] 的 `onStart`（App 回到前台）。
 * - **本地改动**：`InvalidationTracker.createFlow(同步表)` 在任一表 invalidation 后发射，经
 *   [DB_CHANGE_DEBOUNCE_MILLIS] 防抖后触发。
 * - **开关**：`observeEnabled` 从关到开的上升沿。
 */
@Singleton
class SyncTriggers @Inject constructor(
    private val db: ValvonorDatabase,
    private val controller: SyncController,
    private val prefs: SyncPrefs,
    @SyncScope private val scope: CoroutineScope,
) {
    fun start() {
        // 前台：addObserver 须在主线程调用。
        scope.launch {
            // A lifecycle observer added while the process is already started is brought up to the
            // current state at once, so registering here can itself fire a FOREGROUND request.
            withContext(Dispatchers.Main) {
                ProcessLifecycleOwner.get().lifecycle.addObserver(
                    object : DefaultLifecycleObserver {
                        override fun onStart(owner: LifecycleOwner) {
                            controller.requestSync(SyncTrigger.FOREGROUND)
                        }
                    },
                )
            }
        }
        // 本地改动：createFlow(同步表).debounce(8s)。debounce 把一阵变更合成一次。
        scope.launch {
            // emitInitialState = false skips the emission at subscription; writes 3s apart keep
            // restarting the timer, giving one DB_CHANGE 8s after the last write.
            db.invalidationTracker
                .createFlow(*WATCHED_TABLES, emitInitialState = false)
                .debounce(DB_CHANGE_DEBOUNCE_MILLIS)
                .collect { controller.requestSync(SyncTrigger.DB_CHANGE) }
        }
        // 开关：仅上升沿触发（drop(1) 跳过初值）。
        scope.launch {
            // Example: false, true, true, false, true becomes true, false, true after the first
            // two steps, so two SWITCH_ON requests.
            prefs.observeEnabled()
                .distinctUntilChanged()
                .drop(1)
                .filter { it }
                .collect { controller.requestSync(SyncTrigger.SWITCH_ON) }
        }
    }

    companion object {
        // createFlow 接 Array<String>。
        val WATCHED_TABLES = SyncCollections.ALL.toTypedArray()

        // 本地改动 → 上传的静默期。
        const val DB_CHANGE_DEBOUNCE_MILLIS = 8_000L
    }
}
