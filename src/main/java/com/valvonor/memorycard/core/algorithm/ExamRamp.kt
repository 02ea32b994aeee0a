package com.valvonor.memorycard.core.algorithm

import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlin.math.max

/**
 * Calculate days until the exam (signed today→exam-date calendar days).
 */
fun daysUntil(
    examDate: Instant,
    now: Instant,
    zone: ZoneId = ZoneId.systemDefault(),
): Int {
    val today = now.atZone(zone).toLocalDate()
    val exam = examDate.atZone(zone).toLocalDate()
    // Counts calendar dates in the zone, not 24-hour spans. 23:00 today to 01:00 tomorrow counts
    // as 1 day, so changing the zone can shift results.
    return ChronoUnit.DAYS.between(today, exam).toInt()
}

/**
 * Calculate the exam-prep-mode ramp config
 *
 * Parameters:
 * - examDate: exam date (inactive when null)
 * - examPrepMode: exam prep mode on
 * - now: current time
 * - zone: calendar zone (defaults to the system default; used to truncate day counts)
 *
 * Ramp rules:
 * - daysUntil >= 1 && < 30:
 *   - requestRetention = 0.95 - (daysUntil/30) * 0.05
 *   - maximumInterval = max(1, daysUntil - 2)
 * - daysUntil >= 30: requestRetention = 0.90 (baseline), maximumInterval = daysUntil - 2
 * - else: requestRetention = 0.90 (baseline), maximumInterval = 36500 (default)
 */
fun examRampConfig(
    examDate: Instant?,
    examPrepMode: Boolean,
    now: Instant,
    zone: ZoneId = ZoneId.systemDefault(),
): ExamRampConfig {
    if (!examPrepMode || examDate == null) {
        return ExamRampConfig(
            requestRetention = DEFAULT_REQUEST_RETENTION,
            maximumInterval = DEFAULT_MAXIMUM_INTERVAL,
        )
    }

    val days = daysUntil(examDate, now, zone)

    // An exam today or already past gets the same defaults as prep mode being off.
    if (days < 1) {
        return ExamRampConfig(
            requestRetention = DEFAULT_REQUEST_RETENTION,
            maximumInterval = DEFAULT_MAXIMUM_INTERVAL,
        )
    }

    // At 30 or more days retention stays at baseline, but maximumInterval is still capped. For
    // example, 40 days gives 38.
    val requestRetention =
        if (days >= RAMP_WINDOW_DAYS) {
            RAMP_BASELINE_RETENTION
        } else {
            // Inside the window linear ramp: 0.90 -> 0.95 as the exam approaches
            val t = days.toDouble() / RAMP_WINDOW_DAYS
            // Example: days=15 gives t=0.5 and 0.95 - 0.05*0.5 = 0.925. Days=1 gives about 0.948.
            RAMP_PEAK_RETENTION - (RAMP_PEAK_RETENTION - RAMP_BASELINE_RETENTION) * t
        }

    // Hard truncation: stay TRUNCATION_BUFFER_DAYS days before the exam and ensure at least 1 day so
    // scheduling is not negative.
    val maximumInterval = max(1.0, days.toDouble() - TRUNCATION_BUFFER_DAYS)

    return ExamRampConfig(
        requestRetention = requestRetention,
        maximumInterval = maximumInterval,
    )
}

/*
 * Exam-prep ramp constants: baseline R=0.90, ramp peak R=0.95, 30-day ramp window and the
 * maximumInterval truncation buffer.
 */
const val DEFAULT_REQUEST_RETENTION = 0.90

const val DEFAULT_MAXIMUM_INTERVAL = 36500.0

const val RAMP_WINDOW_DAYS = 30.0

const val RAMP_BASELINE_RETENTION = 0.90

const val RAMP_PEAK_RETENTION = 0.95

const val TRUNCATION_BUFFER_DAYS = 2.0
