package com.valvonor.memorycard.core.auth

/** 请求被服务端拒绝，[code] 为拒绝码。 */
class RequestRejectedException(val code: Int) : Exception("server rejected: $code")
