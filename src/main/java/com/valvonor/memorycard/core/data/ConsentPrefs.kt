/*
 * Persists the privacy policy version the user last agreed to, together with their age band and
 * guardian consent flag.
 */
package com.valvonor.memorycard.core.data

import kotlinx.coroutines.flow.Flow

/**
 * 隐私政策同意版本的存储：记录用户最后一次同意到的政策版本。
 */
interface ConsentPrefs {
    /** 用户最近一次同意到的策略版本号。 */
    fun observeConsentedPolicyVersion(): Flow<Int>

    /** 写入最近一次同意 + 年龄声明。 */
    suspend fun recordConsent(ageBand: ConsentAgeBand, guardianConsent: Boolean)

    /** 清空同意记录。 */
    suspend fun clear()

    /**
     * Worked example: with CURRENT_POLICY_VERSION at 1, a stored 0 fails the check, while 1 or any
     * later version passes.
     */
    companion object {
        /** 当前生效的隐私政策版本。 */
        const val CURRENT_POLICY_VERSION: Int = 1

        /** 判断一个存储版本是否仍合规（≥ 当前版本即可）。 */
        fun meetsCurrentPolicy(storedVersion: Int): Boolean =
            storedVersion >= CURRENT_POLICY_VERSION
    }
}
