/*
 * Login methods, each with a lowercase string id matching its name.
 */
package com.valvonor.memorycard.feature.settings.account

/** 登录方式枚举，每项带一个字符串 id。 */
enum class LoginMethod(val id: String) {
    WECHAT("wechat"),
    PHONE("phone"),
}
