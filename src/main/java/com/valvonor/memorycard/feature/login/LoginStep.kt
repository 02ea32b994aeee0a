package com.valvonor.memorycard.feature.login

/** 登录门控内的子步骤:登录墙 / 短信验证码登录 / 密码登录 / 设置新密码。 */
internal enum class LoginStep { WALL, PHONE_CODE, PHONE_PASSWORD, SET_PASSWORD }
