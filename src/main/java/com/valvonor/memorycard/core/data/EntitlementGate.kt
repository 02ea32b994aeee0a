package com.valvonor.memorycard.core.data

/** Read-only premium entitlement check. */
interface EntitlementGate {
    /** 当前是否为会员；每次调用都重新判定。 */
    fun isPremium(): Boolean
}
