package com.valvonor.memorycard.core.auth

/** 微信授权未通过。 */
class WeChatRejectedException : Exception("微信未通过本次授权")
