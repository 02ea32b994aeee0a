package com.valvonor.memorycard.feature.settings

import com.valvonor.memorycard.core.algorithm.BackupDocument

/**
 * What the backup screen renders.
 */
data class BackupUiState(
    // ── In-flight tracking ──────────────────────────────────────────────────
    /** Which long operation, if any, is running. */
    val busy: BackupBusy? = null,

    // ── 导入 flow ──────────────────────────────────────────────────────────
    /** Path of a backup picked for restore, if any. */
    val pendingImportPath: String? = null,
    /** 待导入备份的文档内容。 */
    val pendingImportDocument: BackupDocument? = null,

    // ── 外部分享 hand-off ───────────────────────────────────────────────────
    /** 待交给外部应用分享的请求。 */
    val share: ShareRequest? = null,

    // ── 导出 outcome ───────────────────────────────────────────────────────
    /** 导出时跳过的照片数；`null` 表示没有要显示的值。 */
    val exportSkippedPhotos: Int? = null,

    // ── 导入 result / errors ──────────────────────────────────────────────
    /** True once an import has succeeded. */
    val imported: Boolean = false,
    val error: BackupError? = null,
)
