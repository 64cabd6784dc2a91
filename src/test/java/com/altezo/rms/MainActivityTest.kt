/*
 * Under Robolectric, checks that MainActivity keeps the screen on and sets FLAG_SECURE only while
 * paused, and that JsHost's packages include the four app packages.
 */
package com.altezo.rms

import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import androidx.test.core.app.ApplicationProvider
import com.altezo.rms.facebookanalytics.FacebookAnalyticsPackage
import com.altezo.rms.host.JsHost
import com.altezo.rms.notificationalarm.NotificationAlarmPackage
import com.altezo.rms.soundhelper.SoundPackage
import com.calvanor.demiourgos.reactnative.DemiourgosPackage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun screenFlagsFollowTheLifecycle() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        fun flags() = activity.get().window.attributes.flags
        // After setup (created, started and resumed), the screen is kept on and not secured.
        assertTrue(flags() and FLAG_KEEP_SCREEN_ON != 0)
        assertEquals(0, flags() and FLAG_SECURE)
        activity.pause()
        // Pausing sets FLAG_SECURE, which hides the window from screenshots and the recents
        // preview, and resuming clears it again.
        assertTrue(flags() and FLAG_SECURE != 0)
        activity.resume()
        assertEquals(0, flags() and FLAG_SECURE)
    }

    @Test
    fun applicationListsItsPackages() {
        val packages = JsHost(ApplicationProvider.getApplicationContext()).packages.map { it.javaClass }
        // containsAll passes even when other packages are present, and only the classes are
        // compared, not the instances.
        assertTrue(packages.containsAll(listOf(NotificationAlarmPackage::class.java, SoundPackage::class.java,
            FacebookAnalyticsPackage::class.java, DemiourgosPackage::class.java)))
    }
}
