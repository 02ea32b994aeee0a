package com.valvonor.memorycard.core.auth

/** 服务端拒绝刷新令牌。 */
class RefreshRejectedException(message: String) : Exception(message)
