/*
 * Creates the review reminder channel and posts one reminder notification that reopens the app
 * when tapped. The notification is built against CHANNEL_ID, so createChannel must run before
 * notify. Because the notification ID is fixed, each new reminder replaces the previous one
 * instead of stacking.
 */
package com.valvonor.memorycard.core.data

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * 复习提醒通知的渠道创建与发送。调用方传入已定好的标题和正文。
 */
object ReviewNotifications {
    const val CHANNEL_ID = "valvonor.review"
    const val NOTIFICATION_ID = 4201
    /**
     * Using a fixed request code together with FLAG_UPDATE_CURRENT makes every notify call reuse
     * and update the same PendingIntent.
     */
    private const val REQUEST_CODE = 4202

    fun createChannel(ctx: Context) {
        val nm = ctx.getSystemService(NotificationManager::class.java)!!
        // The early return makes repeated calls harmless once the channel exists.
        if (nm.getNotificationChannel(CHANNEL_ID) != null) return
        nm.createNotificationChannel(
            NotificationChannel(
                CHANNEL_ID,
                "复习提醒",
                NotificationManager.IMPORTANCE_DEFAULT,
            ).apply { description = "每天到点提醒复习到期卡片" },
        )
    }

    fun notify(ctx: Context, title: String, body: String) {
        // NEW_TASK is needed to start an activity from a non-activity Context. If the package has
        // no launch intent, an empty Intent is wrapped instead.
        val launch = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)
            ?.apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP }
        val pi = PendingIntent.getActivity(
            ctx, REQUEST_CODE, launch ?: Intent(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        // BigTextStyle lets a long body expand past the single line that setContentText shows.
        val notification = NotificationCompat.Builder(ctx, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pi)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(ctx).notify(NOTIFICATION_ID, notification)
    }
}
