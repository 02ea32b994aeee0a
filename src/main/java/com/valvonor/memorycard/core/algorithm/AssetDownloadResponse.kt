package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.Serializable

/** 批量下载响应：下载 url 映射。 */
@Serializable
data class AssetDownloadResponse(
    val urls: Map<String, String> = emptyMap(),
)
