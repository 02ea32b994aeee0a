/*
 * Holds a fixed list of open-source dependencies with their licences and a short description each,
 * plus a closing thank-you line, for the About page.
 */
package com.valvonor.memorycard.feature.settings

/**
 * 内置致谢清单：列出本项目使用的开源依赖及其许可。
 */
object AboutCredits {
    val items = listOf(
        Credit("Kotlin", "Apache License 2.0", "编程语言与标准库 · JetBrains"),
        Credit("Kotlin Coroutines", "Apache License 2.0", "异步与并发 · JetBrains"),
        Credit("AndroidX Jetpack", "Apache License 2.0", "Compose / Room / Navigation / Lifecycle / WorkManager / Core · Google"),
        Credit("Dagger Hilt", "Apache License 2.0", "依赖注入 · Google"),
    )

    const val closing = "感谢这些开源项目。"
}
