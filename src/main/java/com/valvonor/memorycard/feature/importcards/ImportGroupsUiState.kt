/*
 * Holds the list and selection state for import groups. Selection is limited to rows from one
 * subject, and the derived values read only the groups whose sessionId is in selectedIds.
 */
package com.valvonor.memorycard.feature.importcards

import com.valvonor.memorycard.core.data.ImportGroupRow

data class ImportGroupsUiState(
  val groups: List<ImportGroupRow> = emptyList(),
  val sections: List<ImportGroupSection> = emptyList(),
  val showLapseNotice: Boolean = false,
  val selfStudyLocked: Boolean = false,
  val selecting: Boolean = false,
  val selectedIds: Set<String> = emptySet(),
  val anchorSubjectId: String? = null,
) {
  /**
   * A merge needs at least two selected sessions.
   */
  val canMerge: Boolean get() = selectedIds.size >= 2

  /**
   * Sums cardCount over the selected groups; for example, selected rows of 3 and 5 cards give 8.
   */
  val selectedCardCount: Int
    get() = groups.filter { it.sessionId in selectedIds }.sumOf { it.cardCount }

  /**
   * With nothing selected, any row can be picked; after that, only rows whose subjectId matches
   * anchorSubjectId can.
   */
  fun isSelectable(row: ImportGroupRow): Boolean {
    if (selectedIds.isEmpty()) return true
    return row.subjectId == anchorSubjectId
  }

  /**
   * Takes the displayName of the earliest-dated selected group, or an empty string when no group
   * is selected.
   */
  fun defaultMergeName(): String =
    groups
      .filter { it.sessionId in selectedIds }
      .minByOrNull { it.dateMillis }
      ?.displayName
      .orEmpty()
}
