/*
 * Tests EventBusHolder and ParcelUtils under Robolectric, which supplies a working Bundle. The
 * first test checks that each posting method delivers to the holder's own bus and not to
 * EventBus's default one. It also checks that only the sticky post replays to a subscriber
 * registered later. The second test checks a Bundle byte round trip and the number conversions.
 */
package app.eventbus

import android.os.Bundle
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventBusHolderTest {
    class Listener {
        val got = mutableListOf<String>()
        /**
         * With a sticky subscription, registering also delivers the last sticky String already
         * posted.
         */
        @Subscribe(sticky = true) fun on(event: String) { got += event }
    }

    @Test
    fun postsGoToTheHoldersOwnBusAndStickyOnesReachLateSubscribers() {
        val early = Listener()
        val onDefault = Listener()
        EventBusHolder.instance.bus.register(early)
        EventBus.getDefault().register(onDefault)
        EventBusHolder.post("a")
        EventBusHolder.postQueued("b")
        EventBusHolder.postSticky("c")
        val late = Listener()
        EventBusHolder.instance.bus.register(late)
        // The test expects postQueued's event to have arrived by this point, in posting order.
        assertEquals(listOf("a", "b", "c"), early.got)
        assertEquals(listOf("c"), late.got)
        assertEquals(emptyList<String>(), onDefault.got)
    }

    @Test
    fun parcelUtilsRoundTripsBundlesAndConvertsNumbers() {
        val bundle = Bundle().apply { putString("id", "e1"); putInt("n", 3) }
        val back = ParcelUtils.bundleFromBytes(ParcelUtils.bundleToBytes(bundle))
        assertEquals("e1", back.getString("id"))
        assertEquals(3, back.getInt("n"))
        // Expected: null gives 0, -2.9 truncates toward zero to -2, and an Int passes through
        // unchanged.
        assertEquals(listOf(0, -2, 5), listOf(ParcelUtils.toInt(null), ParcelUtils.toInt(-2.9), ParcelUtils.toInt(5)))
        // 2.9 truncates to 2.
        assertEquals(listOf(2L, 7L), listOf(ParcelUtils.toLong(2.9), ParcelUtils.toLong(7L)))
        // Unlike toInt, toLong has no null default: a null argument throws NullPointerException.
        assertThrows(NullPointerException::class.java) { ParcelUtils.toLong(null) }
    }
}
