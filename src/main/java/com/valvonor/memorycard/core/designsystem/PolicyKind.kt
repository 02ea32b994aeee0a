/*
 * Lists the policy documents; each carries a display title, and body picks its text from
 * PolicyText on every read.
 */
package com.valvonor.memorycard.core.designsystem

enum class PolicyKind(val title: String) {
    PRIVACY("隐私政策"),
    TERMS("用户协议"),
    LICENSES("开源许可");

    val body: String
        get() = when (this) {
            PRIVACY -> PolicyText.privacy
            TERMS -> PolicyText.terms
            LICENSES -> PolicyText.licenses
        }
}
