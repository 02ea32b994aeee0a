package com.valvonor.memorycard.feature.settings

/** 鸣谢一条：项目名 + 许可 + 说明。 */
data class Credit(val name: String, val license: String, val detail: String)
