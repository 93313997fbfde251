/*
 * Checks CallbackInvoker by kind: kind 0 hands the block to d_2 and returns its stubbed result,
 * and the other kinds tried return Unit.
 */
package app.dispatch

import com.inmobi.media.d_2
import com.moloco.sdk.internal.MolocoLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallbackInvokerTest {
    @Test fun kinds() {
        var runs = 0
        val block = { runs++; Unit }
        d_2.result = "r"
        assertEquals("r", CallbackInvoker(block, 0)())
        assertEquals(listOf(block), d_2.calls.last())
        for (kind in listOf(1, 2, 3, 4, -1)) assertEquals(Unit, CallbackInvoker(block, kind)())
        // The count of 5 is one run per kind in the loop, and exactly two of those kinds log under
        // the AdWebViewRenderer tag.
        assertEquals(5, runs)
        assertEquals(2, MolocoLogger.lines.count { it.tag == "AdWebViewRenderer" })
    }
}
