/*
 * Bundles self-study source rows under one subject, which may be absent.
 */
package com.valvonor.memorycard.feature.selfstudy

import com.valvonor.memorycard.core.data.SelfStudySourceRow

data class SelfStudyImportSection(
    val subjectId: String?,
    val subjectName: String?,
    val rows: List<SelfStudySourceRow>,
) {
    /**
     * Every section with a null subjectId shares the key "unfiled".
     */
    val key: String
        get() = subjectId ?: "unfiled"
}
