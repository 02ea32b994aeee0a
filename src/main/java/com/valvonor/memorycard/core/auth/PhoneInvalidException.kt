package com.valvonor.memorycard.core.auth

/** 手机号格式不合法。 */
class PhoneInvalidException : Exception("手机号格式不合法")
