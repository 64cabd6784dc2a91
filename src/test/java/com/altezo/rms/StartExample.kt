package com.altezo.rms

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.altezo.rms.worker.MqttService
import com.altezo.rms.host.JsHost
import com.squareup.moshi.Moshi
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import stubs.messaging.MessagingServer
import java.io.File
import java.time.Duration
import java.util.UUID

/**
 * The program's start under Robolectric (README: the start command). Robolectric boots MainApplication from the
 * manifest; this launches MainActivity, pauses and resumes it, prints what came up, then does the JS host's part:
 * each line of the calls file (system property start.calls) is one call `Module.method <JSON arguments>`.
 * `$SERVER` in a call stands for the URL of the stand-in messaging server, started here on 127.0.0.1 when a call names it;
 * `server.*` lines set that server's Settings, `ui.*` lines are the user's part.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {
    @Test
    fun start() {
        // the display's frames come as the clock moves, as on a device (unpaused, Robolectric moves the clock on itself for
        // each frame asked for, so idling never ended while an endless animation, such as a spinner, showed)
        ShadowChoreographer.setPaused(true)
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
        var screen: Activity = activity.get()
        val server = if (calls.exists() && calls.readText().contains("\$SERVER")) MessagingServer().start() else null
        var conversationId: UUID? = null // configured by the last successful configureChat (it returns true)
        if (calls.exists()) calls.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
            println("> $line")
            runCatching {
                when {
                    // an activity that the user's part opens is on top: JS's current activity, as React Native attaches it
                    line.startsWith("ui.") -> ui(screen, line).let { if (it !== screen) js.attach(it); screen = it }
                    line.startsWith("server.") -> server(server ?: error("no call names \$SERVER"), line, conversationId)
                    else -> js.call(line.replace("\$SERVER", server?.url.orEmpty())).let { returned ->
                        if (line.startsWith("CalneDex.configureChat") && returned == true)
                            conversationId = UUID.fromString(JSONObject(line.substringAfter(' ')).getString("conversationId"))
                    }
                }
            }
                .onFailure { println("failed: ${generateSequence(it) { c -> c.cause }.last()}") }
            // the chat's answers come from the server's threads: a moment for them, when the server runs
            repeat(if (server != null) 10 else 1) { if (it > 0) Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        }
        // app modules: the activities the calls started; MqttService has no caller in the program (no class
        // enqueues it, no module offers JS to), so the start enqueues it here in that caller's place
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { println("started activity $it") }
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val mqtt = OneTimeWorkRequest.from(MqttService::class.java)
        WorkManager.getInstance(app).enqueue(mqtt).result.get()
        shadowOf(Looper.getMainLooper()).idle()
        println("MqttService ${WorkManager.getInstance(app).getWorkInfoById(mqtt.id).get()!!.state}, started ${shadowOf(app).nextStartedService}")
    }

    /**
     * The stand-in server's Settings, set before or between calls: `server.preChatFields {"Name":true}` (name to
     * required), `server.agentReply <text>` (the agent answers each message with that text), `server.agentChoices
     * ["Yes","No"]` (the answer's quick replies), `server.agentSends <message JSON>` (the agent posts it into the
     * conversation the calls configured), `server.agentMenu ["Talk to sales"]` (the joining agent's client menu).
     */
    private fun server(server: MessagingServer, line: String, conversationId: UUID?) {
        val (verb, arg) = line.substringBefore(' ') to line.substringAfter(' ', "")
        val json = Moshi.Builder().build().adapter(Any::class.java)
        when (verb) {
            "server.preChatFields" -> server.settings.preChatFields = (json.fromJson(arg) as Map<*, *>).entries.associate { it.key as String to it.value }
            "server.agentReply" -> server.settings.agentReply = { arg }
            "server.agentChoices" -> server.settings.agentChoices = (json.fromJson(arg) as List<*>).map { it as String }
            "server.agentMenu" -> server.settings.agentMenu = (json.fromJson(arg) as List<*>).map { it as String }
            "server.agentTypingMillis" -> server.settings.agentTypingMillis = arg.toLong()
            "server.agentSends" -> @Suppress("UNCHECKED_CAST")
                server.agentSends(conversationId ?: error("no conversation configured"), json.fromJson(arg) as Map<String, Any?>)
            else -> error("unknown $verb")
        }
    }

    /**
     * The user's part on the screen that is open (an activity the calls started opens first): `ui.type <text>` types
     * into the first text field, `ui.submit` presses its keyboard action, `ui.tap <text>` taps the control with that text or description, `ui.png <file>` saves
     * the screen. Compose screens are read through their semantics, waiting up to 10 s for the control to show.
     */
    private fun ui(open: Activity, line: String): Activity {
        val (verb, arg) = line.substringBefore(' ') to line.substringAfter(' ', "")
        // the screen on top is the one started last (Robolectric hands the latest first)
        val started = generateSequence { shadowOf(open.application).nextStartedActivity }.toList().onEach { println("started activity $it") }.firstOrNull()
        @Suppress("UNCHECKED_CAST")
        val screen = started?.let { Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get() } ?: open
        if (started != null) println("opened ${screen.javaClass.simpleName}")
        // each frame is drawn, as a device draws it: Robolectric's window has no surface, so its traversals draw nothing,
        // and Compose measures, lays out and places its content (new entries, their animations, their semantics) on draw
        fun draw() = screen.window.decorView.let { v -> Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) } }
        // frames until the screen is at rest (no frame asked for), at least 10 (200 ms for the server's threads), at most
        // 100: an endless animation (a spinner) asks for frames as long as it shows
        fun settle() { for (frame in 1..100) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); draw(); if (frame >= 10 && ShadowChoreographer.getNextVsyncTime() == 0L) break } }
        fun nodes(): List<SemanticsNode> = generateSequence(listOf<View>(screen.window.decorView)) { views -> views.flatMap { (it as? ViewGroup)?.children ?: emptySequence() }.ifEmpty { null } }
            .flatten().filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.toList()
        fun find(test: (SemanticsNode) -> Boolean): SemanticsNode {
            val until = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < until) { settle(); nodes().firstOrNull(test)?.let { return it } }
            error("nothing on ${screen.javaClass.simpleName} for $line")
        }
        when (verb) {
            "ui.type" -> find { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(arg))
            "ui.submit" -> find { SemanticsActions.OnImeAction in it.config }.config[SemanticsActions.OnImeAction].action!!()
            "ui.tap" -> find { n -> SemanticsActions.OnClick in n.config && (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).contains(arg) }
                .config[SemanticsActions.OnClick].action!!()
            "ui.png" -> screen.window.decorView.let { v ->
                repeat(5) { settle() }
                val bitmap = draw()
                File(arg).apply { absoluteFile.parentFile.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("saved $arg (${v.width}x${v.height})")
            }
            else -> error("unknown $verb")
        }
        settle()
        return screen
    }
}
