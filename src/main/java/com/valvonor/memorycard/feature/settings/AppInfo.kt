/*
 * Holds fixed developer and app details for the About page; playStoreListed is a compile-time
 * constant set to false.
 */
package com.valvonor.memorycard.feature.settings

/**
 * 「关于」页展示的开发者与应用信息。
 */
object AppInfo {
    const val tagline = "面向个人的记忆与学习工具"
    const val developerName = "示例开发者"
    const val contactEmail = "contact@developer.example"
    /** ICP 备案号。 */
    const val icpFiling = "ICP备00000000号"
    /** 应用未在 Play 商店上架。 */
    const val playStoreListed = false
}
