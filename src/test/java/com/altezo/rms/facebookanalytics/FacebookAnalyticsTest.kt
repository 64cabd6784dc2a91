/*
 * Calls FacebookAnalytics.setAutoLogAppEventsEnabled with false and then with true, reading the
 * SDK's flag after each call. Switching both ways shows the flag follows the argument rather than
 * staying at some fixed value.
 */
package com.altezo.rms.facebookanalytics

import androidx.test.core.app.ApplicationProvider
import com.altezo.rms.host.JsHost
import com.facebook.FacebookSdk
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FacebookAnalyticsTest {
    private val js = JsHost(ApplicationProvider.getApplicationContext())

    @Test
    fun facebookAnalyticsSwitchesTheSdksAutoLogging() {
        // A method with one JS parameter takes the bare JSON value, not an array.
        js.call("FacebookAnalytics.setAutoLogAppEventsEnabled false")
        assertFalse(FacebookSdk.getAutoLogAppEventsEnabled())
        js.call("FacebookAnalytics.setAutoLogAppEventsEnabled true")
        assertTrue(FacebookSdk.getAutoLogAppEventsEnabled())
    }
}
