package com.valvonor.memorycard.core.auth

/**
 * 发验证码前要求的图形验证码弹窗状态：题目 [captchaId] 与图片 [image]，用户输入的 [answer]，
 * 是否正在提交，以及上一次答案是否答错（[wrongAnswer]）。
 */
data class CaptchaPrompt(
    val captchaId: String,
    val image: ByteArray,
    val answer: String = "",
    val submitting: Boolean = false,
    val wrongAnswer: Boolean = false,
) {
    /** 答满 [CAPTCHA_LENGTH] 位且不在提交中才可提交。 */
    val canSubmit: Boolean get() = answer.length == CAPTCHA_LENGTH && !submitting
}
