/*
 * Runs account deletion through the view model: remote deletion and session end come first, and
 * only after that succeeds are local data, sync and consent preferences, and diagnostics residue
 * cleared, in that order.
 */
package com.valvonor.memorycard.feature.settings.account

/**
 * 删除账号的实际工作体：先远端删除并终止会话；失败则置 deleteFailed 并停留（用户可重试），
 * 成功后依次清空本地数据、同步偏好、同意偏好，最后清理诊断残留。
 */
internal class DeleteAccountWork(private val model: AccountSettingsViewModel) {
    suspend operator fun invoke() {
        try {
            model.authRepository.deleteRemoteAndSession()
        } catch (e: Exception) {
            // 远端删除失败：不擦除本地数据，用户可重试
            model._deleteFailed.value = true
            // Returning here leaves every local store untouched, so a retry runs the whole
            // sequence again from the start.
            return
        }

        // 清空所有本地数据
        model.eraser.wipeAllLocalData()

        // 擦除完成后依次清除同步/同意偏好与诊断残留
        model.syncPrefs.clear()
        model.consentPrefs.clear()
        model.diagnostics.clearOnAccountDeletion()
    }
}
