/*
 * Calls NotificationAlarmPackage.setAlarm and cancelAlarm through JsHost and checks the scheduled
 * alarm in Robolectric's AlarmManager shadow: its RTC_WAKEUP type, its trigger time, and the
 * receiver and action of its broadcast. The second test follows a fired alarm: the receiver
 * enqueues job 1000 for NotificationAlarmService, and handling that work schedules the next alarm
 * five minutes later.
 */
package com.altezo.rms.notificationalarm

import android.app.AlarmManager
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.altezo.rms.host.JsHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationAlarmTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * Reading modules builds every module up front, before the first call in each test.
     */
    private val js = JsHost(app).also { it.modules }

    @Test
    fun setAlarmSchedulesNowAndCancelAlarmCancels() {
        val before = System.currentTimeMillis()
        js.call("NotificationAlarmPackage.setAlarm")
        assertTrue(js.log.contains("NotificationAlarmPackage.setAlarm promise resolved true"))
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        // The trigger time falls between just before the call and just after it, which shows the
        // alarm is set for now rather than for later.
        assertTrue(alarm.triggerAtMs in before..System.currentTimeMillis())
        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals(ComponentName(app, NotificationAlarmReceiver::class.java), intent.component)
        assertEquals("com.rms.altezo.actions.ALARM", intent.action)
        js.call("NotificationAlarmPackage.cancelAlarm")
        assertNull(alarms.peekNextScheduledAlarm())
    }

    @Test
    fun firedAlarmReschedulesFiveMinutesAhead() {
        js.call("NotificationAlarmPackage.setAlarm")
        // The broadcast intent is taken before firing and later handed to onHandleWork, as the job
        // would receive it.
        val fired = shadowOf(alarms.peekNextScheduledAlarm()!!.operation).savedIntent
        alarms.fireAlarm(alarms.peekNextScheduledAlarm()!!)
        // Idling the main looper delivers the fired broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle()
        // the receiver hands on to the JobIntentService's job 1000, which the manifest lets the system bind
        val job = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).getPendingJob(1000)!!
        assertEquals(ComponentName(app, NotificationAlarmService::class.java), job.service)
        // The service must require BIND_JOB_SERVICE, or JobScheduler cannot run it.
        assertEquals(android.Manifest.permission.BIND_JOB_SERVICE, app.packageManager.getServiceInfo(job.service, 0).permission)
        val before = System.currentTimeMillis()
        // The work is handled directly rather than through JobScheduler.
        Robolectric.buildService(NotificationAlarmService::class.java).create().get().onHandleWork(fired)
        val next = alarms.peekNextScheduledAlarm()!!
        // The next alarm must be 300000 ms (five minutes) after the time just before handling,
        // plus at most the time that handling took.
        assertTrue(next.triggerAtMs - before in 300_000L..300_000L + (System.currentTimeMillis() - before))
    }
}
