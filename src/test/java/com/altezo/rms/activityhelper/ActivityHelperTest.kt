/*
 * Calls the ActivityHelper and AndroidSetting native modules through JsHost the way JavaScript
 * would, then checks the result in Robolectric's shadows or in the host's log. Each test gets its
 * own application context and its own host, so log lines start fresh in each test.
 */
package com.altezo.rms.activityhelper

import android.content.Intent
import android.os.PowerManager
import androidx.test.core.app.ApplicationProvider
import com.altezo.rms.MainActivity
import com.altezo.rms.host.JsHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityHelperTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val js = JsHost(app)

    @Test
    fun launchStartsTheNamedActivityWithTheMapAsExtras() {
        // Two JS parameters, so the JSON is an array: the activity class name first, then a map
        // whose entries become intent extras, here "order" set to "A7".
        js.call("""ActivityHelper.launch ["com.altezo.rms.MainActivity", {"order":"A7"}]""")
        val plain = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, plain.component!!.className)
        assertEquals("A7", plain.getStringExtra("order"))
        // assertEquals on the whole flags value means NEW_TASK is the only flag set. That flag is
        // needed because the start comes from the application context, not from an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, plain.flags)
        js.call("""ActivityHelper.launch ["com.altezo.rms.MainActivity", {"multiple":false}]""")
        // The test expects any map holding "multiple", even set to false, to add
        // FLAG_ACTIVITY_MULTIPLE_TASK to NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK, shadowOf(app).nextStartedActivity.flags)
        js.call("""ActivityHelper.launch ["com.altezo.rms.NoSuchActivity", {}]""")
        // A class name that doesn't resolve starts no activity, and js.call does not throw.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun getIntentDataResolvesTheCurrentActivitysExtras() {
        val intent = Intent(app, MainActivity::class.java).putExtra("order", "A7")
        // attach resumes the context with this activity, so the module reads the extras of the
        // current activity's intent.
        js.attach(Robolectric.buildActivity(MainActivity::class.java, intent).setup().get())
        js.call("ActivityHelper.getIntentData")
        assertEquals("""ActivityHelper.getIntentData promise resolved {"order":"A7"}""", js.log.first())
        js.attach(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        js.call("ActivityHelper.getIntentData")
        // An activity started without extras still resolves, with an empty map rather than a
        // rejection or null.
        assertEquals("ActivityHelper.getIntentData promise resolved {}", js.log.last())
    }

    @Test
    fun isIgnoringBatteryOptimizationsCallsBackThePowerManagersAnswer() {
        // Robolectric's PowerManager shadow answers true for this package only.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        js.call("AndroidSetting.isIgnoringBatteryOptimizations")
        // The answer comes back through a Callback, not a promise.
        assertEquals("AndroidSetting.isIgnoringBatteryOptimizations callback true", js.log.first())
    }
}
