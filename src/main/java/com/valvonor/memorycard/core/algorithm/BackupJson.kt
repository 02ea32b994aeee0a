/*
 * Provides one shared Json configuration for backup archive data.
 */
package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.json.Json

/** 备份归档 JSON 编解码。 */
val backupJson: Json =
    Json {
        // Writes compact output with no indentation or line breaks.
        prettyPrint = false
        // 读到未知字段时忽略而非抛错。
        ignoreUnknownKeys = true
        // 编码时也写出取默认值的字段。
        encodeDefaults = true
    }
