package com.valvonor.memorycard.core.auth

/** 401：token 无效或过期。 */
class UnauthorizedException : Exception("401 unauthorized")
