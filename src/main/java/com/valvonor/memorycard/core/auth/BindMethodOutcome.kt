package com.valvonor.memorycard.core.auth

/** 给当前账号加登录方式的结果（手机/微信）。 */
sealed interface BindMethodOutcome {
    /** 加成功。 */
    data object Bound : BindMethodOutcome
    /** 该凭据已被另一账号绑定。 */
    data object Conflict : BindMethodOutcome
    /** 本次待绑定的手机号无效 */
    data object PhoneInvalid : BindMethodOutcome
    /** 验证码错误/过期。 */
    data object WrongCode : BindMethodOutcome
    /** 微信授权被取消/未完成。 */
    data object Cancelled : BindMethodOutcome
    /** 微信不可用。 */
    data object WeChatMissing : BindMethodOutcome
    /** 微信凭据被拒。 */
    data object WeChatRejected : BindMethodOutcome
    /** 其他失败。 */
    data object Failed : BindMethodOutcome
}
