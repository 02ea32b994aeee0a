package com.valvonor.memorycard.core.sync

/**
 * 同步服务返回错误时抛出，携带状态码与响应原文供诊断。
 */
class SyncServerException(val code: Int, val body: String) : Exception("sync $code: $body")
