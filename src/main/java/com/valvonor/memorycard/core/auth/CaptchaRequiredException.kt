package com.valvonor.memorycard.core.auth

/** 发验证码前须先答图形验证码：[captchaId] 为题目 id，[image] 为图片字节。 */
class CaptchaRequiredException(val captchaId: String, val image: ByteArray) : Exception("captcha required")
