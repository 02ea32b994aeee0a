package com.valvonor.memorycard.feature.settings.account

/**
 * 账号设置中密码行的显示状态。
 */
enum class PasswordRowState {
    /**
     * Declaration order fixes ordinals; reordering changes ordinal and compareTo results.
     */
    NEEDS_PHONE,  // 需要先绑定手机
    UNSET,        // 未设置密码
    SET,          // 已设置密码
    UNKNOWN,      // 密码设置状态未知
}
