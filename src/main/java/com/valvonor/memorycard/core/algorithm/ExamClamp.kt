package com.valvonor.memorycard.core.algorithm

import java.time.Instant
import java.time.ZoneId

/**
 * "Exam Clamp": before an exam, a card's next review may be pulled to a horizon day
 * shortly ahead of the exam.
 *
 * Day boundaries are evaluated in [ZoneId] local calendar days; results stay as [Instant].
 */

/** The local start of the day two calendar days before the exam. */
fun horizonDay(examDate: Instant, zone: ZoneId = ZoneId.systemDefault()): Instant =
    examDate.atZone(zone).toLocalDate()
        .atStartOfDay(zone)
        .minusDays(2)
        .toInstant()

/**
 * The earliest horizon day among all exams at least one day away from [now];
 * null if there is none.
 */
fun earliestClampHorizon(
    examDates: List<Instant>,
    now: Instant,
    zone: ZoneId = ZoneId.systemDefault(),
): Instant? = examDates
    .filter { daysUntil(it, now, zone) >= 1 }
    .map { horizonDay(it, zone) }
    .minOrNull()

/**
 * The date a card's review is clamped to, or null for "no intervention".
 *
 * The target is the exam's horizon day, or [now] once the horizon has passed. A card is only
 * clamped when the exam is at least one day away, the card is not yet due, it is in the
 * exam's scope, and its due date falls less than two days before the exam. A card already
 * reviewed today is left alone when the target is today.
 */
fun clampTarget(
    examDate: Instant,
    prepStartDate: Instant?,
    cardDue: Instant,
    cardCreatedAt: Instant,
    lastReviewedAt: Instant?,
    now: Instant,
    zone: ZoneId = ZoneId.systemDefault(),
): Instant? {
    if (daysUntil(examDate, now, zone) < 1) return null

    var horizon = horizonDay(examDate, zone)
    // If the exam is tomorrow, the horizon was yesterday, so the target becomes now rather than a
    // past instant.
    if (now.isAfter(horizon)) horizon = now

    // Due exactly at now counts as already due, so it is not clamped.
    if (!cardDue.isAfter(now)) return null

    // Cards outside the exam's scope are never clamped.
    if (ExamScoping.scopedExamDate(examDate, prepStartDate, cardCreatedAt, zone) == null) return null

    // Due early enough before the exam: no need to intervene.
    if (daysUntil(examDate, cardDue, zone) >= 2) return null

    // This applies only when the target falls today, so a card reviewed earlier today is not
    // pulled back for a second review.
    if (sameDay(horizon, now, zone) && lastReviewedAt != null && sameDay(lastReviewedAt, now, zone)) return null

    return horizon
}

/**
 * Compares local dates in zone, so instants minutes apart across local midnight count as different
 * days.
 */
private fun sameDay(a: Instant, b: Instant, zone: ZoneId): Boolean =
    a.atZone(zone).toLocalDate() == b.atZone(zone).toLocalDate()
