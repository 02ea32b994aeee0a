package com.valvonor.memorycard.core.auth

/** 密码错误次数过多。 */
class TooManyAttemptsException : Exception("密码尝试次数过多")
