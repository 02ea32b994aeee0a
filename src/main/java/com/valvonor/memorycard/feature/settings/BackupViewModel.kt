/*
 * Drives the backup screen: it exports the app's backup into a user-chosen document or a share
 * file, and imports a backup in two steps, first previewing it and then overwriting the data once
 * the user confirms. Every action reads and writes one immutable state object held in a state
 * flow. The `busy` field works as a lock: each heavy action sets it before launching a coroutine
 * and clears it in `finally`, so only one export or import runs at a time. The import temp file's
 * path travels from `onBackupFilePicked` through the state to `confirmImport` or `cancelImport`,
 * and whichever of these ends the flow deletes the file.
 */
package com.valvonor.memorycard.feature.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.algorithm.BackupArchive
import com.valvonor.memorycard.core.algorithm.BackupZipException
import com.valvonor.memorycard.core.data.BackupRepository
import com.valvonor.memorycard.core.data.ExamDueClampGate
import com.valvonor.memorycard.core.data.ExportReport
import com.valvonor.memorycard.core.data.ReviewReminderScheduler
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.time.LocalDate
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException

/**
 * 备份（导出 / 导入）界面的 ViewModel。字节 I/O 走 [BackupRepository] / [BackupFileGateway]；
 * ViewModel 只编排状态机与一次性事件。
 *
 * **导入两步**：[onBackupFilePicked] 把所选备份拷到导入临时文件后 [BackupRepository.peek]
 * 得头部摘要 → [confirmImport] 才 [BackupRepository.importFrom] 全量导入。
 *
 * 状态机线性闭合：[BackupBusy] 在进协程前同步写入 → 起 [viewModelScope.launch] →
 * `finally` 清回 `null`，异常落进 [BackupError]。一次性事件（分享交给系统 / 导入成功 /
 * 略过照片条数）走可 `consume*` 清空的标志位。
 */
@HiltViewModel
class BackupViewModel @Inject constructor(
    private val repo: BackupRepository,
    private val gateway: BackupFileGateway,
    private val examDueClampGate: ExamDueClampGate,
    private val reviewReminderScheduler: ReviewReminderScheduler,
    private val todayProvider: Provider<LocalDate>,
) : ViewModel() {

    /**
     * Every change goes through `update` with `copy`, so fields that an action does not touch,
     * such as a pending share or notice, survive its state changes.
     */
    private val _ui = MutableStateFlow(BackupUiState())
    val ui: StateFlow<BackupUiState> = _ui.asStateFlow()

    /** 按今天日期给出的备份文件名。 */
    fun suggestedFileName(): String = BackupArchive.fileName(todayProvider.get())

    /** 把备份导出到所选 Uri 打开的输出流。 */
    fun exportToUri(uriString: String) = runExport {
        // A null stream becomes an IllegalStateException carrying this message, and runExport
        // shows that message in ExportFailed.
        val stream = gateway.openOutputStream(uriString)
            ?: error("打不开所选位置")
        // 写中途失败 → 删掉已建出的半成品文件，再抛给 runExport 落 [BackupError]。
        try {
            stream.use { repo.exportTo(it) }
        } catch (t: Exception) {
            // `Exception` also matches a coroutine CancellationException, so the partial document
            // is deleted on cancellation too before the rethrow.
            gateway.deleteDocument(uriString)
            throw t
        }
    }

    /**
     * 导出到 [BackupFileGateway.newShareFile] 给出的文件，再经 [ShareRequest] 交给系统分享面板。
     */
    fun exportForShare() = runExport {
        val suggestedFileName = suggestedFileName()
        val target = gateway.newShareFile(suggestedFileName)
        // `use` closes the file stream before the share request is published, and it returns the
        // export report, which the block then hands back to runExport.
        val report = target.outputStream().use { repo.exportTo(it) }
        // The share request is set before `finally` clears `busy`, so the screen can see both at
        // once.
        _ui.update { it.copy(share = ShareRequest(gateway.shareContentUri(target), suggestedFileName)) }
        report
    }

    /**
     * 两个导出入口共用的 [BackupBusy.EXPORTING] 骨干：[block] 返回的
     * [ExportReport.skippedSyncingPhotos] 大于 0 时写进 [BackupUiState.exportSkippedPhotos]，
     * 供屏上提示有照片没进包。
     */
    private fun runExport(block: suspend () -> ExportReport) {
        // `busy` is written before the coroutine starts, so a second call made after this one
        // returns is rejected rather than queued.
        if (_ui.value.busy != null) return // 单飞：一次只跑一个破坏性 / 重 IO 动作
        _ui.update { it.copy(busy = BackupBusy.EXPORTING, error = null) }
        viewModelScope.launch {
            try {
                val report = block()
                // A count of 0 leaves any earlier notice untouched; for example, 3 skipped photos
                // set `exportSkippedPhotos` to 3 until `consumeExportNotice` runs.
                if (report.skippedSyncingPhotos > 0) {
                    _ui.update { it.copy(exportSkippedPhotos = report.skippedSyncingPhotos) }
                }
            } catch (c: CancellationException) {
                throw c // 协程取消必须上传
            } catch (t: Exception) {
                // When the exception has no message, its `toString()` is shown instead, so the
                // error text is never null.
                _ui.update { it.copy(error = BackupError.ExportFailed(t.message ?: t.toString())) }
            } finally {
                _ui.update { it.copy(busy = null) }
            }
        }
    }

    /** 分享请求已交给系统后清空。 */
    fun consumeShare() {
        _ui.update { it.copy(share = null) }
    }

    /** 略过照片的通知已展示后清空，避免重放。 */
    fun consumeExportNotice() {
        _ui.update { it.copy(exportSkippedPhotos = null) }
    }

    /**
     * 选完备份文件后触发：把所选备份拷进导入临时文件，[BackupRepository.peek] 读头部摘要后
     * 进 [BackupUiState.pendingImportDocument] 待用户确认覆盖。此阶段不触 DB；全程持
     * [BackupBusy.PREPARING] 锁，失败时清掉临时文件并落 [BackupError]。
     */
    fun onBackupFilePicked(uriString: String) {
        if (_ui.value.busy != null) return
        _ui.update { it.copy(busy = BackupBusy.PREPARING, error = null) }
        viewModelScope.launch {
            var temp: File? = null
            try {
                val out = gateway.newImportTempFile()
                // `temp` is assigned only after the file exists, so the catch deletes a file only
                // if one was created.
                temp = out
                // A failed copy raises an IllegalStateException, which is neither kind of parse
                // error and therefore ends as ReadFailed with this message.
                if (!gateway.copyToFile(uriString, out)) error("打不开所选文件")
                val pending = repo.peek(out) // 纯读、零改写
                _ui.update {
                    it.copy(
                        pendingImportPath = out.absolutePath,
                        pendingImportDocument = pending,
                        error = null,
                    )
                }
            } catch (c: CancellationException) {
                throw c
            } catch (t: Exception) {
                // 失败即清掉已建的临时文件
                temp?.delete()
                // 格式 / 解析错误报"无法识别"，其余按读取失败带上原因
                val msg = t.message ?: t.toString()
                // A corrupt archive (BackupZipException) or a bad header (SerializationException)
                // maps to Unreadable without its message; any other failure, such as an I/O error,
                // keeps its text in ReadFailed.
                val error = if (t is BackupZipException || t is SerializationException) {
                    BackupError.Unreadable
                } else {
                    BackupError.ReadFailed(msg)
                }
                // Clearing the pending path makes a later `confirmImport` return at once.
                _ui.update { it.copy(pendingImportPath = null, pendingImportDocument = null, error = error) }
            } finally {
                _ui.update { it.copy(busy = null) }
            }
        }
    }

    /**
     * 用户确认覆盖当前数据 → 从导入临时文件全量导入。导入成功后再跑到期钳位
     * [ExamDueClampGate.sweep] 与提醒重编，这两步失败不影响导入结果；成功后
     * [BackupUiState.imported] 置位。导入失败落 [BackupError.ImportFailed]。无论成败临时文件都删除。
     */
    fun confirmImport() {
        // With no pending preview there is nothing to import, so the call returns without touching
        // `busy`.
        val pendingPath = _ui.value.pendingImportPath ?: return
        if (_ui.value.busy != null) return
        // The pending fields are cleared at the same moment `busy` is set, so a repeated confirm
        // finds no path and stops; the path was already read into `pendingPath`.
        _ui.update { it.copy(busy = BackupBusy.IMPORTING, pendingImportPath = null, pendingImportDocument = null, error = null) }
        val temp = File(pendingPath)
        viewModelScope.launch {
            try {
                try {
                    repo.importFrom(temp)
                } catch (c: CancellationException) {
                    throw c
                } catch (t: Exception) {
                    _ui.update { it.copy(error = BackupError.ImportFailed(t.message ?: t.toString())) }
                    // Returning here skips the sweep, the reminder reschedule and the `imported`
                    // flag.
                    return@launch // finally 删临时文件并清 busy
                }
                try {
                    // This runs only after `importFrom` returns without error, and before
                    // reminders are rescheduled.
                    examDueClampGate.sweep()
                } catch (t: CancellationException) {
                    throw t
                } catch (_: Exception) {
                    // 钳位失败不回滚导入
                }
                try {
                    reviewReminderScheduler.rescheduleNow()
                } catch (t: CancellationException) {
                    throw t
                } catch (_: Exception) {
                    // 提醒重编失败静默降级
                }
                // This flag is set even if the sweep or the reschedule failed.
                _ui.update { it.copy(imported = true) }
            } finally {
                // The temp file is deleted on every exit: success, import failure and
                // cancellation.
                temp.delete()
                _ui.update { it.copy(busy = null) }
            }
        }
    }

    /** 放弃待导入：删掉导入临时文件并清掉预览。 */
    fun cancelImport() {
        val pendingPath = _ui.value.pendingImportPath
        // The delete result is ignored; the state is cleared either way.
        if (pendingPath != null) File(pendingPath).delete()
        _ui.update { it.copy(pendingImportPath = null, pendingImportDocument = null) }
    }

    /** 导入完成提示已展示后清零，防重放。 */
    fun consumeImported() {
        _ui.update { it.copy(imported = false) }
    }

    /**
     * Only the error is cleared; `busy` and any pending preview stay as they are.
     */
    fun dismissError() {
        _ui.update { it.copy(error = null) }
    }
}
