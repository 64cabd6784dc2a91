/*
 * Checks SoundPackage through JsHost. getResourceID resolves the id of the raw "order" resource,
 * which Java Sound must read as audio with frames, and getSoundMode reports each AudioManager
 * ringer mode by name through a callback.
 */
package com.altezo.rms.soundhelper

import android.media.AudioManager
import androidx.test.core.app.ApplicationProvider
import com.altezo.rms.R
import com.altezo.rms.host.JsHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import javax.sound.sampled.AudioSystem

@RunWith(RobolectricTestRunner::class)
class SoundTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val js = JsHost(app)

    @Test
    fun getResourceIdResolvesThePlayableOrderSound() {
        js.call("SoundPackage.getResourceID")
        assertEquals("SoundPackage.getResourceID promise resolved ${R.raw.order}", js.log.first())
        // Java Sound parses the resource and reports a positive frame count, so the resolved sound
        // can actually be played.
        assertTrue(AudioSystem.getAudioInputStream(app.resources.openRawResource(R.raw.order).buffered()).frameLength > 0)
    }

    @Test
    fun getSoundModeFollowsTheRingerMode() {
        val audio = app.getSystemService(AudioManager::class.java)
        for ((mode, name) in listOf(AudioManager.RINGER_MODE_SILENT to "SILENT", AudioManager.RINGER_MODE_VIBRATE to "VIBRATE",
                AudioManager.RINGER_MODE_NORMAL to "NORMAL")) {
            // Robolectric's shadow keeps the mode, so the module reads this value back.
            audio.ringerMode = mode
            js.call("SoundPackage.getSoundMode")
            // Each pass adds one line, so the last line belongs to this mode.
            assertEquals("SoundPackage.getSoundMode callback $name", js.log.last())
        }
    }

}
