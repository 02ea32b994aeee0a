/*
 * Immutable snapshot of the answer form, replaced through copy on each change.
 */
package com.valvonor.memorycard.feature.home

/** 解答问题表单态。 */
data class ResolveUiState(
    val loading: Boolean = true,
    val questionText: String = "",
    val questionPhotos: List<ByteArray> = emptyList(),
    val answer: String = "",
    val addToReview: Boolean = false,
    val answerPhotos: List<ByteArray> = emptyList(),
    val submitting: Boolean = false,
) {
    /**
     * An answer of only spaces counts as empty, so photos alone make the form dirty but not
     * submittable.
     */
    val canSubmit: Boolean get() = answer.trim().isNotEmpty()
    val isDirty: Boolean get() = answer.trim().isNotEmpty() || answerPhotos.isNotEmpty()
}
