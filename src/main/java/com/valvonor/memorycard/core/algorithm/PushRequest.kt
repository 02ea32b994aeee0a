package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 增量同步推送载荷。
 *
 * [lastPulledRev] 是本地已消化的服务端最大 rev。
 */
@Serializable
data class PushRequest(
    @SerialName("last_pulled_rev") val lastPulledRev: Long,
    val changes: Map<String, CollectionChanges>,
)
