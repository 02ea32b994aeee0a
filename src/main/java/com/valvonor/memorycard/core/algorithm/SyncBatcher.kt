package com.valvonor.memorycard.core.algorithm

/**
 * 推送分批器：把待上传 row 集合切成若干不超过行数上限与字节预算的 [PushRequest]。纯函数、零 IO。
 *
 * 按"逐行 JSON UTF-8 字节估算 + 一个批不超过 BYTE_BUDGET" + "一个批不超过 MAX_ROWS"切批。
 *
 * **用 UTF-8 字节数而不是 String.length**：中文一字 = 3 字节 UTF-8，但 String.length = 1（UTF-16），
 * 用 length 估算会低估。`encodeToString(...).toByteArray(UTF_8).size` 拿到的是编码后的真实字节数。
 *
 * changes map 的 key 顺序：先是含 CREATED 行的集合，再是含 UPDATED 的，最后是含 DELETED 的，
 * 各自按 [PendingRow] 首次出现的顺序；同一份输入产出的批完全一致。
 */
object SyncBatcher {

  /** 单批最大行数。 */
  const val MAX_ROWS: Int = 1000

  /** envelope 外层开销预算：lastPulledRev、各 collection key、引号等 JSON 包装。 */
  const val BODY_OVERHEAD_BYTES: Int = 64 * 1024

  /** 单批最大 body 字节数（UTF-8 编码）。 */
  const val MAX_BYTES: Int = 4 * 1024 * 1024

  /** 行字节预算 = 单批上限减去 envelope 开销。 */
  private const val BYTE_BUDGET: Int = MAX_BYTES - BODY_OVERHEAD_BYTES

  /**
   * 把 [rows] 按 [lastPulledRev] 切成 ≥0 个 PushRequest。
   * - rows 为空 → 空 list（不发出空请求）
   * - 单行已超字节预算：不丢它，单独成批。
   */
  fun batch(rows: List<PendingRow>, lastPulledRev: Long): List<PushRequest> {
    // No rows means no requests at all, so an empty push never goes out.
    if (rows.isEmpty()) return emptyList()
    val out = mutableListOf<PushRequest>()
    var chunk = mutableListOf<PendingRow>()
    var chunkBytes = 0
    fun flush() {
      if (chunk.isEmpty()) return
      out.add(toRequest(chunk, lastPulledRev))
      chunk = mutableListOf()
      chunkBytes = 0
    }
    for (row in rows) {
      // BYTE_BUDGET is 4,194,304 - 65,536 = 4,128,768 bytes. A row that would push the chunk past
      // it, or past 1000 rows, starts a new batch.
      val byRows = chunk.size + 1 > MAX_ROWS
      val byBytes = chunkBytes + row.estimatedBytes > BYTE_BUDGET
      // The flush only happens on a non-empty chunk, so a row larger than the whole budget still
      // goes out, alone in its own batch.
      if (chunk.isNotEmpty() && (byRows || byBytes)) flush()
      chunk.add(row)
      chunkBytes += row.estimatedBytes
    }
    // Sends the last, partly filled chunk. Without this call the trailing rows would be dropped.
    flush()
    return out
  }

  /**
   * 把一批 [rows] 还原成一个 [PushRequest]。每行按 kind 入档：
   * CREATED/UPDATED 取 [PendingRow.record]，DELETED 取 [PendingRow.id]。
   * CREATED/UPDATED 行缺 record 时抛 IllegalArgumentException。
   */
  private fun toRequest(rows: List<PendingRow>, lastPulledRev: Long): PushRequest {
    val created = LinkedHashMap<String, MutableList<SyncRecord>>()
    val updated = LinkedHashMap<String, MutableList<SyncRecord>>()
    val deleted = LinkedHashMap<String, MutableList<String>>()
    for (row in rows) {
      when (row.kind) {
        // A CREATED or UPDATED row with a null record throws here, and the whole batch() call
        // fails rather than skipping the row.
        ChangeKind.CREATED -> created.getOrPut(row.collection) { mutableListOf() }.add(
          row.record
            ?: throw IllegalArgumentException(
              "CREATED 行必须带 record：${row.collection}/${row.id}",
            ),
        )
        ChangeKind.UPDATED -> updated.getOrPut(row.collection) { mutableListOf() }.add(
          row.record
            ?: throw IllegalArgumentException(
              "UPDATED 行必须带 record：${row.collection}/${row.id}",
            ),
        )
        ChangeKind.DELETED -> deleted.getOrPut(row.collection) { mutableListOf() }.add(row.id)
      }
    }
    // The key union keeps first occurrence, so each collection appears exactly once. Order is
    // created keys, then updated-only, then deleted-only.
    val changes = (created.keys + updated.keys + deleted.keys).associateWith { collection ->
      CollectionChanges(
        created = created[collection] ?: emptyList(),
        updated = updated[collection] ?: emptyList(),
        deleted = deleted[collection] ?: emptyList(),
      )
    }
    return PushRequest(lastPulledRev = lastPulledRev, changes = changes)
  }

  /**
   * 一行 record 估算字节数。只为切批，不求精确：用 [syncJson] encode
   * 后 UTF-8 字节数 + 行分隔 1 字节。
   *
   * 必须用 UTF-8 字节（不能用 String.length / UTF-16 单位）——CJK 字符在 length
   * 上算 1、实际占 3 字节，会让估算偏低。
   */
  fun estimatedBytesOf(record: SyncRecord): Int {
    val body = syncJson.encodeToString(SyncRecord.serializer(), record)
      .toByteArray(Charsets.UTF_8)
    // For example, a record that encodes to 120 bytes is estimated at 121.
    return body.size + ROW_SEPARATOR_BYTES
  }

  /**
   * 删行估算：id 的 UTF-8 字节数 + 引号 + 逗号。
   */
  fun estimatedBytesOfDeleted(id: String): Int {
    // For example, id "abc" gives 3 + 2 + 1 = 6 bytes.
    return id.toByteArray(Charsets.UTF_8).size + QUOTE_BYTES + ROW_SEPARATOR_BYTES
  }

  private const val QUOTE_BYTES: Int = 2
  private const val ROW_SEPARATOR_BYTES: Int = 1
}
