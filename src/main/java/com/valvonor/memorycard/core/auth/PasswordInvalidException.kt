package com.valvonor.memorycard.core.auth

/** 新密码不符合密码规则。 */
class PasswordInvalidException : Exception("密码不符合规则")
