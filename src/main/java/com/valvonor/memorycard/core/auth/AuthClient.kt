package com.valvonor.memorycard.core.auth

import java.io.IOException
import java.util.Base64
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** 把手机号认证错误响应映射成语义化异常；[tag] 仅用于未知错误文案。 */
fun phoneAuthError(code: Int, body: String, tag: String): Exception {
    // A non-JSON body or a missing "error" field yields null, which leaves only the status code to
    // decide.
    val error = runCatching {
        Json.parseToJsonElement(body).jsonObject["error"]?.jsonPrimitive?.contentOrNull
    }.getOrNull()
    // Order matters: wechat_rejected and captcha_required win over a 401 status, but every other
    // error string is checked only after 401, so any 401 becomes UnauthorizedException.
    return when {
        error == "wechat_rejected" -> WeChatRejectedException()
        error == "captcha_required" ->
            captchaRequired(body) ?: IOException("auth/$tag $code: $body")
        code == 401 -> UnauthorizedException()
        error == "invalid_code" -> InvalidSmsCodeException()
        error == "invalid_credentials" -> InvalidCredentialsException()
        error == "password_invalid" -> PasswordInvalidException()
        error == "account_mismatch" -> AccountMismatchException()
        error == "too_many_attempts" -> TooManyAttemptsException()
        error == "phone_invalid" -> PhoneInvalidException()
        code == 429 -> SmsRateLimitedException(
            when (error) {
                "too_frequent" -> SmsLimitReason.TOO_FREQUENT
                "daily_limit" -> SmsLimitReason.DAILY_LIMIT
                else -> SmsLimitReason.UNKNOWN
            },
        )
        else -> IOException("auth/$tag $code: $body")
    }
}

/** 从 captcha_required 响应体解出挑战（captchaId + 图片字节）。 */
private fun captchaRequired(body: String): CaptchaRequiredException? = runCatching {
    val obj = Json.parseToJsonElement(body).jsonObject
    val id = obj["captchaId"]?.jsonPrimitive?.contentOrNull ?: return@runCatching null
    val image = obj["captchaImage"]?.jsonPrimitive?.contentOrNull ?: return@runCatching null
    CaptchaRequiredException(id, Base64.getDecoder().decode(image))
}.getOrNull()
