package com.valvonor.memorycard.core.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.valvonor.memorycard.core.algorithm.ReviewReminderPlanner
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.time.Instant
import java.time.ZoneId
import javax.inject.Provider

/**
 * Posts a review reminder when cards are due, then reschedules the next run.
 * No reminder content → nothing is posted; the plan is still rescheduled.
 *
 * Passes `entitlementGate.isPremium()` into [reminderDueCards] so the same
 * [ImportedCardGate.onCurve] card-level gate applies to the reminder count.
 */
class ReviewReminderWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
    private val zoneProvider: Provider<ZoneId>,
    private val scheduler: ReviewReminderScheduler,
    private val entitlementGate: EntitlementGate,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // The clock is read once so due filtering and reminder content use the same instant.
        val now = Instant.ofEpochMilli(time.nowMillis())
        val zone = zoneProvider.get()
        // Premium status is read per run, so the reminder count follows current entitlement.
        val premium = entitlementGate.isPremium()
        val due = reminderDueCards(db, premium, now, zone)
        ReviewReminderPlanner.content(due, now, zone)
            ?.let { ReviewNotifications.notify(applicationContext, it.title, it.body) }
        // Rescheduling happens whether or not content was posted, so the reminder chain keeps
        // running on days with nothing due.
        scheduler.rescheduleNow()
        return Result.success()
    }
}
