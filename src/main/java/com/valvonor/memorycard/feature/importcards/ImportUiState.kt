/*
 * Immutable snapshot of the card-import screen: chosen subject, parsed and unparsed input,
 * destination, merge choice and progress flags, with derived counts and an import gate.
 */
package com.valvonor.memorycard.feature.importcards

import com.valvonor.memorycard.core.algorithm.ParsedCard
import com.valvonor.memorycard.core.data.ImportGroupRow
import com.valvonor.memorycard.core.data.SubjectInfo

data class ImportUiState(
    val subjects: List<SubjectInfo> = emptyList(),
    val selectedSubjectId: String? = null,
    val groupName: String = "",
    val rawText: String = "",
    val addToReview: Boolean = true,
    val reversible: Boolean = false,
    val cards: List<ParsedCard> = emptyList(),
    val unparsed: List<String> = emptyList(),
    val fileError: String? = null,
    val doneMessage: String? = null,
    val importing: Boolean = false,
    val destination: ImportDestination = ImportDestination.NEW,
    val mergeCandidates: List<ImportGroupRow> = emptyList(),
    /** 合并目标。null = 未选（import 按钮禁用）。 */
    val mergeTargetId: String? = null,
) {
    /**
     * A card counts as double when its prompt is non-empty; e.g. 5 cards with 3 prompts give
     * doubleCount 3 and singleCount 2.
     */
    val doubleCount get() = cards.count { it.prompt.isNotEmpty() }
    val singleCount get() = cards.size - doubleCount
    /**
     * Null when no target is chosen or the chosen id is not among the candidates.
     */
    val mergeTarget: ImportGroupRow? get() = mergeCandidates.firstOrNull { it.sessionId == mergeTargetId }
    /**
     * Any destination other than NEW also requires a merge target id.
     */
    val canImport: Boolean get() = selectedSubjectId != null && cards.isNotEmpty() &&
        (destination == ImportDestination.NEW || mergeTargetId != null)
}
