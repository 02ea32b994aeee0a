/*
 * Holds the ids shared by the pomodoro notification channel, its notification and the sound-id
 * extra, and creates the channel once.
 */
package com.valvonor.memorycard.feature.homework

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

object PomodoroNotifications {
    const val CHANNEL_ID = "valvonor.pomodoro"
    const val NOTIFICATION_ID = 4101
    const val EXTRA_SOUND_ID = "soundId"

    /** Creates the high-importance channel (idempotent). */
    fun createChannel(ctx: Context) {
        val mgr = ctx.getSystemService(NotificationManager::class.java)!!
        // The early return means later calls never change an existing channel's name or
        // description.
        if (mgr.getNotificationChannel(CHANNEL_ID) != null) return
        val channel = NotificationChannel(
            CHANNEL_ID,
            ctx.getString(R.string.pomodoro_channel_name),
            NotificationManager.IMPORTANCE_HIGH,
        ).apply { description = ctx.getString(R.string.pomodoro_channel_desc) }
        mgr.createNotificationChannel(channel)
    }
}
