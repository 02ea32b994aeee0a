package com.valvonor.memorycard.core.sync

/**
 * 同步判据失败的枚举原因。
 */
enum class SyncBlockReason {
    /** 同步总开关关。 */
    DISABLED,
    /** 同意尚未答复。 */
    CONSENT_MISSING,
    /** 非付费态。 */
    NOT_PREMIUM,
    /** 未登录。 */
    NOT_LOGGED_IN,
    /** 凭证不可用。 */
    NO_USABLE_SESSION,
    /** 尚未创建本地学生。 */
    NO_STUDENT,
    /** 凭证可用但未绑定。 */
    NOT_BOUND,
    /** owner 对账不过。 */
    OWNER_MISMATCH,
}
