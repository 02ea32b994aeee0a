/*
 * Arms and disarms a one-shot broadcast to AlarmReceiver that carries the sound id. Both methods
 * build the PendingIntent with request code 0 for the same component, and extras do not count when
 * intents are matched. So cancel finds what schedule set, and a new schedule replaces the old one
 * through FLAG_UPDATE_CURRENT.
 */
package com.valvonor.memorycard.feature.homework

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Schedules the one-shot pomodoro alarm via `setAndAllowWhileIdle`.
 */
@Singleton
class PomodoroAlarmScheduler @Inject constructor(@ApplicationContext private val ctx: Context) {
    private val mgr = ctx.getSystemService(AlarmManager::class.java)!!

    private fun pendingIntent(soundId: String, mutableFlag: Int): PendingIntent = PendingIntent.getBroadcast(
        ctx,
        0,
        Intent(ctx, AlarmReceiver::class.java).putExtra(PomodoroNotifications.EXTRA_SOUND_ID, soundId),
        mutableFlag or PendingIntent.FLAG_UPDATE_CURRENT,
    )

    fun schedule(afterSeconds: Int, soundId: String) {
        if (afterSeconds <= 0) return
        // The 1000L makes the product a Long, so large second counts do not overflow Int. For
        // example, 1500 seconds adds 1,500,000 ms.
        val triggerAt = System.currentTimeMillis() + afterSeconds * 1000L
        mgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent(soundId, PendingIntent.FLAG_IMMUTABLE))
    }

    fun cancel() {
        PendingIntent.getBroadcast(
            ctx,
            0,
            Intent(ctx, AlarmReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
        )?.let {
            mgr.cancel(it)
            it.cancel()
        }
    }
}
