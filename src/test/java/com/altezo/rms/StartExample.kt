package com.altezo.rms

import android.os.Looper
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.altezo.rms.worker.MqttService
import com.altezo.rms.host.JsHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The program's start under Robolectric (README: the start command). Robolectric boots MainApplication from the
 * manifest; this launches MainActivity, pauses and resumes it, prints what came up, then does the JS host's part:
 * each line of the calls file (system property start.calls) is one call `Module.method <JSON arguments>`.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        fun flags() = activity.get().window.attributes.flags.let {
            "KEEP_SCREEN_ON=${it and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0} SECURE=${it and WindowManager.LayoutParams.FLAG_SECURE != 0}"
        }
        println("started ${app.javaClass.simpleName}, ${activity.get().javaClass.simpleName}: ${flags()}")
        activity.pause(); println("paused: ${flags()}")
        activity.resume(); println("resumed: ${flags()}")
        val js = JsHost(app)
        js.attach(activity.get())
        println("packages: ${js.packages.map { it.javaClass.simpleName }}")
        println("modules: ${js.modules.keys.sorted()}")
        val calls = File(System.getProperty("start.calls") ?: "start/calls.txt")
        if (calls.exists()) calls.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
            println("> $line")
            runCatching { js.call(line) }.onFailure { println("failed: ${generateSequence(it) { c -> c.cause }.last()}") }
            shadowOf(Looper.getMainLooper()).idle()
        }
        // app modules (issue 3): the activities the calls started, and MqttService enqueued as JS's background-task code would
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { println("started activity $it") }
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val mqtt = OneTimeWorkRequest.from(MqttService::class.java)
        WorkManager.getInstance(app).enqueue(mqtt).result.get()
        shadowOf(Looper.getMainLooper()).idle()
        println("MqttService ${WorkManager.getInstance(app).getWorkInfoById(mqtt.id).get()!!.state}, started ${shadowOf(app).nextStartedService}")
    }
}
