/*
 * Drives the Demiourgos module through a JsHost with text calls of the form "Module.method
 * argument" and reads each outcome back from js.log as a "promise resolved" or "promise rejected"
 * line. The tests cover calls made before init, the root check measured against this process's own
 * effective UID, and the signing headers. The signature is recomputed here as an HMAC-SHA256 whose
 * key is the SHA-256 of "demiourgos:" followed by the base URL.
 */
package com.calvanor.demiourgos

import androidx.test.core.app.ApplicationProvider
import com.altezo.rms.host.JsHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class DemiourgosTest {
    private val js = JsHost(ApplicationProvider.getApplicationContext())
    /**
     * Header names arrive mixed-case and out of order (X-Shop before Accept). The signed text
     * below expects them lowercased and sorted by name, so accept comes before x-shop.
     */
    private val request = """{"httpMethod":"POST","url":"http://127.0.0.1:8080/orders","headers":{"X-Shop":"7","Accept":"application/json"},"ad":"a1"}"""

    init { // the first call of any test comes before init, whichever test ran before in this JVM
        (Demiourgos::class.java.getDeclaredField("initialized").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
    }

    @Test
    fun callsBeforeInitReject() {
        js.call("DemiourgosModule.checkRoot")
        js.call("DemiourgosModule.sign $request")
        // Both calls reject with a null code and an UninitializedException, because nothing has
        // run init yet.
        assertTrue(js.log[0].startsWith("DemiourgosModule.checkRoot promise rejected null: com.calvanor.demiourgos.UninitializedException"))
        assertTrue(js.log[1].startsWith("DemiourgosModule.sign promise rejected null: com.calvanor.demiourgos.UninitializedException"))
    }

    @Test
    fun checkRootReportsWhetherThisProcessRunsAsRoot() {
        js.call("DemiourgosModule.init \"http://127.0.0.1:8080\"")
        js.call("DemiourgosModule.checkRoot")
        // The Uid line lists the real, effective, saved and filesystem UIDs, so index 2 after the
        // label is the effective one: "Uid: 1000 1000 1000 1000" gives "1000".
        val euid = File("/proc/self/status").readLines().first { it.startsWith("Uid:") }.split(Regex("\\s+"))[2]
        val constants = (js.modules.getValue("DemiourgosModule") as com.calvanor.demiourgos.reactnative.DemiourgosModule).constants
        val expected = constants[if (euid == "0") "ROOT_STATE_YES" else "ROOT_STATE_NO"]
        assertEquals(listOf("DemiourgosModule.init promise resolved null", "DemiourgosModule.checkRoot promise resolved $expected"), js.log.take(2))
    }

    @Test
    fun signResolvesHeadersThatVerifyAgainstTheBaseUrlsKey() {
        js.call("DemiourgosModule.initSync \"http://127.0.0.1:8080\"")
        js.call("DemiourgosModule.sign $request")
        // Splitting on commas and then on colons works only if no header name or value contains
        // either character.
        val headers = Regex("""sign promise resolved \{"headers":\{(.*)\}\}""").find(js.log[1])!!.groupValues[1]
            .split(',').associate { it.split(':').let { (k, v) -> k.trim('"') to v.trim('"') } }
        val time = headers.getValue("x-demiourgos-timestamp")
        val key = MessageDigest.getInstance("SHA-256").digest("demiourgos:http://127.0.0.1:8080".toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }
        // The signed text is the method, the full URL, each header as a lowercase name:value
        // sorted by name, the timestamp header's value and the ad field, joined by newlines with
        // none at the end.
        val signed = "POST\nhttp://127.0.0.1:8080/orders\naccept:application/json\nx-shop:7\n$time\na1"
        assertEquals(mac.doFinal(signed.toByteArray()).joinToString("") { "%02x".format(it) }, headers["x-demiourgos-signature"])
        // A request with no url is rejected with a NullPointerException instead of being signed.
        js.call("DemiourgosModule.sign {\"httpMethod\":\"GET\",\"headers\":{}}")
        assertTrue(js.log[2].startsWith("DemiourgosModule.sign promise rejected null: java.lang.NullPointerException"))
    }
}
