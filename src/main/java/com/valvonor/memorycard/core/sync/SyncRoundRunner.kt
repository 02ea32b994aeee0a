package com.valvonor.memorycard.core.sync

/**
 * 同步引擎入口：跑完整的一轮。接口（而非类）以便 [SyncManager] 在单测里用 fake 隔离。
 *
 * @param accessToken 调用方经 [com.valvonor.memorycard.core.auth.AuthRepository.withAccessToken] 拿到的凭据。
 * @param deviceId 本设备的 id。
 * @param accountId 已登录账户的服务器 id。
 */
interface SyncRoundRunner {
    /**
     * Failures are thrown rather than returned; SyncManager maps them to SyncFailure through
     * classify.
     */
    suspend fun runRound(accessToken: String, deviceId: String, accountId: String): SyncRoundResult
}
