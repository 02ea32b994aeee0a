package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.model.FinalizeResult
import com.valvonor.memorycard.core.model.ReviewCard

/** One-at-a-time review loop plus the end-of-session finalize. */
interface ReviewRepository {

    /** Due review cards. */
    suspend fun loadDueDeck(): List<ReviewCard>

    /** Grade one card; the receipt may carry an undo token. */
    suspend fun gradeCard(cardId: String, knew: Boolean): GradeReceipt
    /**
     * Reverts a grade using a token from gradeCard, which holds the pre-grade entity and review
     * count; its revlogId may be null.
     */
    suspend fun undoGrade(token: ReviewUndoToken)

    /** Flag a card so it leaves the review deck. */
    suspend fun softDeleteCard(cardId: String)

    /** Persist a user-authored quiz prompt onto the entry without leaving review. */
    suspend fun addQuizPromptInline(cardId: String, prompt: String): InlineQuizPromptResult?

    /** End-of-session finalize. */
    suspend fun finalizeReview(): FinalizeResult

    /** Resolved daily review target. */
    suspend fun dailyReviewTarget(): Int
}
