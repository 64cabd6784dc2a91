/*
 * Enqueues MqttService as WorkManager work with a synchronous executor and checks that it runs as
 * foreground work. Through SystemForegroundService it reads the notification's id, channel, title
 * and icon, and the channel's name. It then sends the notification's single action, replays the
 * resulting service start, and expects the work to end cancelled.
 */
package com.altezo.rms.worker

import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.foreground.SystemForegroundService
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.altezo.rms.MainApplication
import com.altezo.rms.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MqttServiceTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    @Test
    fun runsAsForegroundWorkWithItsNotificationWhoseCloseActionCancelsIt() {
        // SynchronousExecutor runs WorkManager's internal tasks inline, so the enqueue has
        // finished before the next line.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val work = OneTimeWorkRequestBuilder<MqttService>().build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(work).result.get()
        shadowOf(Looper.getMainLooper()).idle()
        // RUNNING after the looper is idle means the worker is still active, not finished.
        assertEquals(WorkInfo.State.RUNNING, workManager.getWorkInfoById(work.id).get()!!.state)
        assertTrue(app.reactNativeHost.hasInstance()) // it asked React Native for the context its JS task runs in

        // Promoting the work to the foreground started SystemForegroundService. Building it with
        // that start intent lets the test read the foreground notification.
        val service = Robolectric.buildService(SystemForegroundService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val notification = shadowOf(service.get()).lastForegroundNotification
        assertEquals(10000, shadowOf(service.get()).lastForegroundNotificationId)
        assertEquals("background", notification.channelId)
        assertEquals(app.getString(R.string.mqtt_notification), notification.extras.getString("android.title"))
        assertEquals(R.drawable.background, notification.smallIcon.resId)
        val channel = app.getSystemService(NotificationManager::class.java).getNotificationChannel("background")
        assertEquals(app.getString(R.string.background_channel), channel.name)

        val close = notification.actions.single()
        assertEquals("Close", close.title)
        close.actionIntent.send() // WorkManager's own cancel intent, to its foreground service
        // generateSequence takes started services until none is left, and last picks the newest,
        // which is the cancel intent. It throws if nothing was started.
        service.get().onStartCommand(generateSequence { shadowOf(app).nextStartedService }.last(), 0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        // Handling the cancel intent moves the work from RUNNING to CANCELLED.
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfoById(work.id).get()!!.state)
    }
}
