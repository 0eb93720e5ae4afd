/*
 * Checks the task hall's countdown. Three orders are built through `order`.
 * `TimeUtils.removeExpiredItems` then changes the list in place: it drops the expired order, keeps
 * the other two in their order and gives each kept order an `availableTime`. The last check
 * formats a remaining time as minutes and seconds.
 */
package app.util2

import com.solrodor.ferryman.model.GrabOrderHallDataItemModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TimeUtilsTest {

    /**
     * Builds a model with the id, a timestamp of now minus `dispatchedAgoMs` (null stays null) and
     * `limitSeconds`; every other field is null, except one 0.
     */
    private fun order(id: String, dispatchedAgoMs: Long?, limitSeconds: Int?) = GrabOrderHallDataItemModel(
        id, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, dispatchedAgoMs?.let { System.currentTimeMillis() - it },
        null, null, null, null, limitSeconds, null,
    )

    /** The task hall's countdown: expired orders leave the list, the others get the time left, shown as mm:ss. */
    @Test
    fun expiredGrabOrdersAreRemovedAndTheOthersCountDown() {
        // The first order is 10 minutes into a 1800-second (30-minute) limit, so about 20 minutes
        // remain. The second is 31 minutes in and past its limit. The third has neither timestamp
        // nor limit.
        val list = arrayListOf(order("open", 10 * 60_000L, 1800), order("expired", 31 * 60_000L, 1800), order("noLimit", null, null))
        TimeUtils.removeExpiredItems(list)
        assertEquals(listOf("open", "noLimit"), list.map { it.id })
        // Time has passed since `order` read the clock, so the check accepts a range just under 20
        // minutes instead of an exact value.
        assertTrue(list[0].availableTime in 19 * 60_000L..20 * 60_000L)
        // An order without a timestamp or limit is kept, with -1 as its time left.
        assertEquals(-1L, list[1].availableTime)
        // 20 minutes less one second is 1,199,000 ms, which is 19 minutes and 59 seconds.
        assertEquals("19:59", TimeUtils.formatTime(20 * 60_000L - 1000, TimeUtils.DateFormatPattern.MM_SS))
    }
}
