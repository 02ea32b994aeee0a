/*
 * Uses Robolectric shadows of AlarmManager and NotificationManager to check
 * PomodoroAlarmScheduler. schedule sets an alarm whose PendingIntent targets AlarmReceiver with
 * the sound id extra, and firing that intent through onReceive posts the notification on the
 * pomodoro channel. cancel removes the alarm, and a zero delay schedules nothing.
 */
package com.valvonor.memorycard.feature.homework

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PomodoroAlarmTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    private val alarms = shadowOf(ctx.getSystemService(AlarmManager::class.java))

    @Test
    fun scheduledAlarmFiresTheReceiverWhichPostsThePomodoroNotification() {
        val before = System.currentTimeMillis()
        PomodoroAlarmScheduler(ctx).schedule(90, "alarm_harp")

        val alarm = alarms.peekNextScheduledAlarm()!!
        // The delay is in seconds: 90 becomes 90 000 ms after before, with up to one second
        // allowed for the time spent before the alarm is set.
        assertTrue(alarm.triggerAtTime - before in 90_000L..91_000L)
        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals(AlarmReceiver::class.java.name, intent.component?.className)
        assertEquals("alarm_harp", intent.getStringExtra(PomodoroNotifications.EXTRA_SOUND_ID))

        // The channel exists before the receiver runs, so the posted notification can be checked
        // against CHANNEL_ID.
        PomodoroNotifications.createChannel(ctx)
        AlarmReceiver().onReceive(ctx, intent)
        val posted = shadowOf(ctx.getSystemService(NotificationManager::class.java)).getNotification(PomodoroNotifications.NOTIFICATION_ID)
        assertEquals(PomodoroNotifications.CHANNEL_ID, posted.channelId)
    }

    @Test
    fun cancelRemovesTheScheduledAlarmAndNonPositiveDelaysScheduleNothing() {
        val scheduler = PomodoroAlarmScheduler(ctx)
        scheduler.schedule(0, "alarm_harp")
        assertNull(alarms.peekNextScheduledAlarm())
        scheduler.schedule(60, "alarm_harp")
        scheduler.cancel()
        assertNull(alarms.peekNextScheduledAlarm())
    }
}
