package com.valvonor.memorycard.core.auth

/** 验证码长度、重发冷却（秒）。 */
const val CODE_LENGTH = 6
const val RESEND_SECONDS = 60

/** 手机号格式校验（端侧）：中国大陆手机号——11 位纯数字、1 开头、第二位 3–9。 */
object PhoneFormat {
    fun looksValid(raw: String): Boolean {
        // The length check must stay first, because raw[0] and raw[1] below would throw on shorter
        // input.
        if (raw.length != 11) return false          // 非 11 位
        if (raw[0] != '1') return false             // 非 1 开头
        if (raw[1] !in '3'..'9') return false       // 第二位无效段
        return raw.all { it.isDigit() }
    }
}
