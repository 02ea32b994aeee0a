package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * 会话的灵感卡（pendingSparks 列）编解码：按记录顺序存为 JSON 字符串数组文本。
 */
object SparkCaptureStore {
    private val serializer = ListSerializer(String.serializer())

    /** 空白文本与损坏的 JSON 都读作空列表。 */
    fun decode(stored: String): List<String> {
        if (stored.isBlank()) return emptyList()
        return try {
            Json.decodeFromString(serializer, stored)
        } catch (e: IllegalArgumentException) {
            emptyList()
        }
    }

    /** 把 [spark] 追加到已存列表末尾，返回新的列文本。 */
    fun appended(spark: String, stored: String): String =
        Json.encodeToString(serializer, decode(stored) + spark)
}
