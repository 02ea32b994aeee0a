package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * 单行同步 record——wire 上一行就是 (id, updatedAt, data)，不区分 op（op 由 push 请求里的
 * 列表归属判定）。
 *
 * - [id] 行 id。
 * - [updatedAt] 行的更新时间戳。
 * - [data] 行列快照为 JSON 对象。
 *
 * 用 `JsonObject` 而不是嵌 typed value：各 collection 的行结构不同，统一拿 JsonObject 承载。
 */
@Serializable
data class SyncRecord(
  val id: String,
  val updatedAt: Long,
  val data: JsonObject,
)
