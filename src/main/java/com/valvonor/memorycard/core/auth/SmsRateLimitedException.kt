package com.valvonor.memorycard.core.auth

// 验证码发送被限流时抛出的异常
class SmsRateLimitedException(val reason: SmsLimitReason) : Exception("sms rate limited: $reason")
