package com.valvonor.memorycard.core.auth

/** 短信验证码错误或已过期。 */
class InvalidSmsCodeException : Exception("验证码错误或已过期")
