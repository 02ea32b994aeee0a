/*
 * Contract for wiping all locally stored learning data on account deletion.
 */
package com.valvonor.memorycard.core.data

/**
 * 账号删除所需的本地清理能力：清空当前设备上的全部长期学习数据。
 */
interface AccountEraser {
    suspend fun wipeAllLocalData()
}
