/*
 * Groups the import rows that belong to one subject.
 */
package com.valvonor.memorycard.feature.importcards

import com.valvonor.memorycard.core.data.ImportGroupRow

/** 按科目分组展示的区块。 */
data class ImportGroupSection(
  val subjectId: String?,
  val subjectName: String,
  val rows: List<ImportGroupRow>,
) {
  /**
   * A null subjectId falls back to the fixed key "unfiled".
   */
  val key: String
    get() = subjectId ?: "unfiled"
}
