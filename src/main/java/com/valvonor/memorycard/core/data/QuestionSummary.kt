/*
 * Bundles a question's id, text and creation instant into one immutable value compared by those
 * fields.
 */
package com.valvonor.memorycard.core.data

import java.time.Instant

data class QuestionSummary(
    val id: String,
    val text: String,
    val createdAt: Instant,
)
