package com.valvonor.memorycard.core.update

/** 拉取最新版本信息的结果：解析后的 [info] + 原始响应体 [rawBody]。 */
data class LatestAppFetch(val info: LatestAppInfo, val rawBody: String)
