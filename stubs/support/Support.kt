// Working Compose slot-table helper (GroupSlots) and a plain stand-in for Moloco's show-listener factory.
package support

import com.moloco.sdk.internal.publisher.e0_2
import com.moloco.sdk.internal.publisher.p0_2
import com.moloco.sdk.internal.s_2
import com.moloco.sdk.internal.services.u_2
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.publisher.MolocoAd
import slots.SlotWriter

object GroupSlots {
    /** The entries [writer] holds for [currentGroup] from [dataIndex] on. */
    @JvmStatic
    fun collect(writer: SlotWriter, group: Int?, currentGroup: Int, dataIndex: Int): List<Any?> =
        writer.slots.asList().subList(dataIndex, writer.dataEnd(currentGroup))
}

/** Keeps the factory's arguments and each call (name to argument). */
class ShowListener(val args: List<Any?>) : p0_2 {
    val calls = mutableListOf<Pair<String, Any>>()
    override fun a(error: s_2) { calls += "a" to error }
    override fun b(ad: MolocoAd) { calls += "b" to ad }
    override fun c(ad: MolocoAd) { calls += "c" to ad }
}

object ListenerFactory {
    @JvmStatic
    fun createShowListener(
        adShowListener: AdShowListener,
        appLifecycleTrackerService: u_2,
        customUserEventBuilderService: com.moloco.sdk.internal.services.events.c_2,
        provideSdkEvents: e0_2,
        provideBUrlData: e0_2,
        adFormatType: AdFormatType,
        metricsRecorder: com.moloco.sdk.acm.recorder.c_2,
        getCreativeType: e0_2,
        defaultsMask: Int
    ): p0_2 = ShowListener(
        listOf(
            adShowListener, appLifecycleTrackerService, customUserEventBuilderService, provideSdkEvents,
            provideBUrlData, adFormatType, metricsRecorder, getCreativeType, defaultsMask
        )
    )
}
