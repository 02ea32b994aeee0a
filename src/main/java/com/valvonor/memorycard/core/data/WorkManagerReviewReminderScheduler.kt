/*
 * Schedules a single review-reminder job with WorkManager, delayed until the next reminder time
 * computed from stored settings, the current clock and the provided zone. The two fire-and-forget
 * entry points run the shared enqueue on a background IO scope and only log failures, while
 * rescheduleNow runs it in the caller's coroutine, so errors reach the caller. Every call uses the
 * same unique work name, so the policy decides whether a pending request is kept or replaced.
 */
package com.valvonor.memorycard.core.data

import android.content.Context
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.valvonor.memorycard.core.algorithm.ReviewReminderPlanner
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Singleton
class WorkManagerReviewReminderScheduler @Inject constructor(
    @ApplicationContext private val ctx: Context,
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
    private val zoneProvider: Provider<ZoneId>,
) : ReviewReminderScheduler {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later schedule calls can
     * still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun ensureScheduled() {
        // KEEP leaves an already enqueued reminder untouched, so repeated calls don't push its
        // trigger time back.
        launchSchedule(ExistingWorkPolicy.KEEP)
    }

    override fun reschedule() {
        // REPLACE cancels any pending request and enqueues a new one with a freshly computed
        // delay.
        launchSchedule(ExistingWorkPolicy.REPLACE)
    }

    override suspend fun rescheduleNow() {
        enqueue(ExistingWorkPolicy.REPLACE)
    }

    private fun launchSchedule(policy: ExistingWorkPolicy) {
        scope.launch {
            runCatching { enqueue(policy) }.onFailure { e ->
                Log.w("ReviewReminder", "排程失败（policy=$policy）", e)
            }
        }
    }

    /**
     * Reads the settings, derives the delay, then blocks on the enqueue result, so a failed
     * enqueue is thrown as an exception.
     */
    private suspend fun enqueue(policy: ExistingWorkPolicy) {
        val settings = db.appSettingsDao().getFirst()
        val delay = ReviewReminderPlanner.nextTriggerDelayMillis(
            // 没有设置行时默认 18:00
            hour = settings?.reviewReminderHour ?: ReviewReminderDefaults.HOUR,
            minute = settings?.reviewReminderMinute ?: ReviewReminderDefaults.MINUTE,
            now = Instant.ofEpochMilli(time.nowMillis()),
            zone = zoneProvider.get(),
        )
        val request = OneTimeWorkRequest.Builder(ReviewReminderWorker::class.java)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .build()
        WorkManager.getInstance(ctx)
            .enqueueUniqueWork(UNIQUE_WORK_NAME, policy, request)
            .result.get()
    }

    companion object { const val UNIQUE_WORK_NAME = "valvonor.review.reminder" }
}
