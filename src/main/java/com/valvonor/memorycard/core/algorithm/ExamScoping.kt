package com.valvonor.memorycard.core.algorithm

import java.time.Instant
import java.time.ZoneId

/**
 * Exam date scoping.
 *
 * Scoping rule: prep is "in effect" for a card iff an exam date exists AND the card's creation is
 * on/after the day prep started (or no prep start is recorded). Otherwise examDate → null ⇒ ordinary
 * scheduling without the ramp.
 */
object ExamScoping {
    /**
     * Return the exam date that applies to this card's scheduling context.
     *
     * @param examDate Current exam date (null = no exam set)
     * @param prepStartDate When exam prep started (null = no start recorded)
     * @param cardCreatedAt Card creation time
     */
    fun scopedExamDate(
        examDate: Instant?,
        prepStartDate: Instant?,
        cardCreatedAt: Instant,
        zone: ZoneId = ZoneId.systemDefault(),
    ): Instant? {
        if (examDate == null) return null
        // The comparison is against local midnight of the prep start day. A card created earlier
        // that same day still gets the exam date; only cards from before that day lose it.
        if (prepStartDate != null && cardCreatedAt.isBefore(
                prepStartDate
                    .atZone(zone)
                    .toLocalDate()
                    .atStartOfDay(zone)
                    .toInstant(),
            )
        ) {
            return null
        }

        return examDate
    }
}
