package com.valvonor.memorycard.core.auth

/** 手机号或密码不对。 */
class InvalidCredentialsException : Exception("手机号或密码错误")
