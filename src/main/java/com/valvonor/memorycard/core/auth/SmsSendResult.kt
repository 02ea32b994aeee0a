/*
 * Possible outcomes of an SMS code send; only CaptchaRequired carries data, and every other case
 * is a singleton.
 */
package com.valvonor.memorycard.core.auth

// 发验证码的结果类型
sealed interface SmsSendResult {
    data object Sent : SmsSendResult
    data object Failed : SmsSendResult
    data object PhoneInvalid : SmsSendResult
    /**
     * Matches SmsLimitReason.TOO_FREQUENT; SmsLimitReason.UNKNOWN has no matching case here.
     */
    data object TooFrequent : SmsSendResult
    data object DailyLimit : SmsSendResult

    // 需要先完成图形验证码，携带验证码 id 和图片数据
    data class CaptchaRequired(
        val captchaId: String,
        val image: ByteArray,
    ) : SmsSendResult
}
