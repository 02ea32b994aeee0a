package com.valvonor.memorycard.core.algorithm

/**
 * 推送差异计算的纯逻辑，零 IO。
 *
 * 以"影子表"（上次已认可版本）为基准，把本地状态分类为新增 / 变更 / 删除。
 */
object SyncPlanner {

  /**
   * [local] vs [shadow]：双层 collection→(rowId→updatedAt) 映射。
   * - 本地有 shadow 没有 → CREATED（新增）
   * - 都有但 updatedAt 不等 → UPDATED（变更）
   * - updatedAt 相等 → 跳过
   * - shadow 有本地没有 → DELETED（删除）
   *
   * 输出按 [SyncCollections.ALL] 固定集合顺序展开；未知集合按字典序排后，collection 内按 rowId 字典序。
   */
  fun diff(
    local: Map<String, Map<String, Long>>,
    shadow: Map<String, Map<String, Long>>,
  ): PushPlan {
    val created = mutableListOf<RowKey>()
    val updated = mutableListOf<RowKey>()
    val deleted = mutableListOf<RowKey>()
    for (collection in orderedCollections(local.keys + shadow.keys)) {
      val localRows = local[collection] ?: emptyMap()
      val shadowRows = shadow[collection] ?: emptyMap()
      // Sorting the row ids makes the plan identical for identical input, whatever the map
      // iteration order.
      for (rowId in localRows.keys.sorted()) {
        val shadowUpdatedAt = shadowRows[rowId]
        when {
          shadowUpdatedAt == null -> created += RowKey(collection, rowId)
          // getValue cannot miss, because rowId comes from localRows. Any difference, including a
          // shadow value newer than local, counts as UPDATED.
          shadowUpdatedAt != localRows.getValue(rowId) -> updated += RowKey(collection, rowId)
        }
      }
      for (rowId in shadowRows.keys.sorted()) {
        // If a collection is absent from local, every one of its shadow rows becomes DELETED.
        if (rowId !in localRows) deleted += RowKey(collection, rowId)
      }
    }
    return PushPlan(created = created, updated = updated, deleted = deleted)
  }

  private fun orderedCollections(names: Set<String>): List<String> {
    val known = SyncCollections.ALL.filter { it in names }
    // For example, {"zeta", "exam", "alpha"} becomes exam, alpha, zeta.
    val unknown = (names - SyncCollections.ALL.toSet()).sorted()
    return known + unknown
  }

}
