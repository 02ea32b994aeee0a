package com.valvonor.memorycard.core.algorithm

/**
 * 导入暂存：导入组名非空白即视为暂存。
 */
fun isImportStaging(importGroupName: String?): Boolean = !importGroupName.isNullOrBlank()

/**
 * 一个会话的 `isMarkdown`：声明为 Markdown，或会话带着导入组名。
 * 声明为 false 但带导入组名 → 仍当 Markdown。
 */
fun inferIsMarkdown(declared: Boolean, sessionImportGroupName: String?): Boolean =
    declared || isImportStaging(sessionImportGroupName)
