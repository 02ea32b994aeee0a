package com.valvonor.memorycard.core.auth

/** 所输手机号不属于当前账号。 */
class AccountMismatchException : Exception("手机号不属于当前账号")
