package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.Serializable

/** 批量下载请求：要下载的 sha256 列表。 */
@Serializable
data class AssetDownloadRequest(
    val sha256s: List<String>,
)
