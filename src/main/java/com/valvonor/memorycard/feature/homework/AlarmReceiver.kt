/*
 * Posts a high-priority, auto-cancelling alarm notification when the broadcast arrives, reading
 * the sound choice from the intent's "soundId" extra.
 */
package com.valvonor.memorycard.feature.homework

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.valvonor.memorycard.core.model.PomodoroAlarmSound

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
        val sound = PomodoroAlarmSound.fromId(intent.getStringExtra("soundId"))
        val n = NotificationCompat.Builder(ctx, "valvonor.pomodoro")
            .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
            .setContentTitle(ctx.getString(R.string.alarm_notif_title))
            .setContentText(ctx.getString(R.string.alarm_notif_body))
            .setPriority(NotificationCompat.PRIORITY_HIGH).setAutoCancel(true)
        // Only SILENT changes the notification; any other sound leaves the channel's own sound
        // settings in effect.
        if (sound == PomodoroAlarmSound.SILENT) n.setSilent(true)
        // A fixed id makes each new alarm replace the previous one instead of stacking.
        NotificationManagerCompat.from(ctx).notify(PomodoroNotifications.NOTIFICATION_ID, n.build())
    }
}
