package com.valvonor.memorycard.core.auth

/** 图形验证码长度。 */
const val CAPTCHA_LENGTH = 4
