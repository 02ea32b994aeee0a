/*
 * Reasons an SMS code send was throttled, carried by SmsRateLimitedException.
 */
package com.valvonor.memorycard.core.auth

// 验证码发送限流的原因枚举
enum class SmsLimitReason {
    TOO_FREQUENT,
    DAILY_LIMIT,
    UNKNOWN,
}
