package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.json.Json

/**
 * 同步 wire 共用的 Json 实例。
 *
 * - encodeDefaults=true：带默认值的字段也写出。
 * - ignoreUnknownKeys：不认识的字段安全忽略。
 * - coerceInputValues：非法值回落到默认值。
 * - explicitNulls=false：值为 null 的字段省略不写。
 */
val syncJson: Json = Json {
  // SyncBatcher estimates bytes with this instance, so changing these options shifts the batch
  // sizes.
  encodeDefaults = true
  ignoreUnknownKeys = true
  coerceInputValues = true
  explicitNulls = false
  prettyPrint = false
}
