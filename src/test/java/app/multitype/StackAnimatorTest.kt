/*
 * Exercises StackAnimator, one class whose constructor overloads, plus an integer kind where one
 * is taken, select unrelated behaviours. These include work-id tokens, subtitle cues, emoji spans,
 * cached serializers, reflective constructors, transport backends, a cross-process lock, URL and
 * map builders, touch events, channel replies, layout dispatch, ad listener adapters, state flow
 * selection and channel setup. Each test builds one instance through the matching overload and
 * reads results directly or through the untyped primary and secondary fields. setUp empties the
 * static logger line list, so log assertions see only the current test.
 */
package app.multitype

import ads.AdInstance
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.util.LongSparseArray
import android.view.*
import android.view.inputmethod.InputMethodManager
import androidx.work.F_2
import androidx.work.impl.WorkDatabase_Impl
import channels.*
import collection.ObjectVector
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.ads.AdValue
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.e0_2
import com.moloco.sdk.internal.s_2
import com.moloco.sdk.internal.services.*
import com.moloco.sdk.publisher.*
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.*
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.e0_2 as Banner
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.*
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.c_2 as WebAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.i_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.*
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.g_2
import decoding.DecoderExtractor
import emoji.*
import extraction.Extractor
import extractors.ExtractorConstructorSupplier
import functions.FunctionScope
import handlers.PlatformViewsHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.builtins.serializer
import layout.*
import loaders.DecoderConstructorSupplier
import messaging.*
import notifications.NotificationSource
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import settings.*
import shared.ChannelHandler
import slots.SlotWriter
import solver.*
import subtitles.Cue
import support.ShowListener
import touch.MotionEventId
import java.lang.ref.Reference
import java.nio.ByteBuffer
import java.util.PriorityQueue
import kotlin.concurrent.thread

/**
 * Built reflectively through its first constructor; n keeps the argument that was passed.
 */
class Ext(val n: Int) : Extractor, DecoderExtractor

/**
 * Records each h_2 callback in order. onA supplies what a() records, so a test can capture state
 * at that moment.
 */
class Rec(val onA: () -> Any? = { "a" }) : h_2 {
    val got = mutableListOf<Any?>()
    override fun a() { got += onA() }
    override fun b(internalError: c_2) { got += internalError }
    override fun j(timeoutError: a_2) { got += timeoutError }
}

@RunWith(RobolectricTestRunner::class)
class StackAnimatorTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Unconfined runs coroutines started in this scope at once on the calling thread, so flows
     * update before the next assertion.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun setUp() = MolocoLogger.lines.clear()

    @Test
    fun workTokens() {
        val s = StackAnimator(20)
        val id = ::WorkGenerationalId
        // Tokens are keyed by the whole id, work spec id plus generation. The same id returns the
        // same token, and a new generation returns a new one.
        val t = s.getOrCreateEntry(id("w", 0))
        assertSame(t, s.getOrCreateEntry(id("w", 0)))
        val u = s.getOrCreateEntry(id("w", 1))
        // Removing returns the token once, then null.
        assertSame(s.getOrCreateEntry(id("x", 0)), s.removeWorkSpecEntry(id("x", 0)))
        assertNull(s.removeWorkSpecEntry(id("x", 0)))
        assertTrue(s.containsWorkSpecEntry(id("w", 0)))
        // removeByWorkSpecId collects every generation for "w" in creation order.
        assertEquals(listOf(t, u), s.removeByWorkSpecId("w"))
    }

    @Test
    fun subtitleCues() {
        val c = Cue("a")
        val s = StackAnimator(0, arrayOf(c, Cue.EMPTY), longArrayOf(10, 20))
        // At 5 no cue has started and at 15 cue c applies. At 25 the active entry is Cue.EMPTY, so
        // the list is empty.
        assertEquals(listOf(listOf(), listOf(c), listOf()), listOf(5L, 15L, 25L).map { s.getCuesAtTime(it) })
        assertEquals(2, s.getEventCount())
        assertEquals(20, s.getEventTimeAt(1))
        assertThrows(IllegalArgumentException::class.java) { s.getEventTimeAt(2) }
        // Returns the first index whose time is strictly after the argument: 5 gives 0 and 10
        // gives 1. 20 is past the last time and gives -1.
        assertEquals(listOf(0, 1, -1), listOf(5L, 10L, 20L).map { s.getNextEventTimeIndex(it) })
    }

    @Test
    fun emojiSpans() {
        val s = StackAnimator(0, null, null)
        // Metadata built with 4 is accepted without creating a spannable. Default metadata creates
        // a SpannableWrapper on the first span, and later spans reuse it.
        assertTrue(s.handleSpan("ab", 0, 1, EmojiMetadata(4)) && s.getSpannable() == null)
        s.handleSpan("ab", 0, 1, EmojiMetadata())
        val w = s.getSpannable() as SpannableWrapper
        s.handleSpan("ab", 1, 2, EmojiMetadata())
        assertSame(w, s.getSpannable())
        assertEquals(2, w.getSpans(0, 2, EmojiSpan::class.java).size)
    }

    @Test
    fun serializerCache() {
        var n = 0
        val s = StackAnimator({ _: Any -> n++; String.serializer() })
        assertSame(String.serializer(), s.getSerializer(String::class))
        for (k in listOf(String::class, Int::class)) s.getSerializer(k)
        // The factory runs once per class: two String lookups and one Int lookup make two calls.
        assertEquals(2, n)
    }

    @Test
    fun extensionLoaders() {
        val c = Ext::class.java.constructors[0]
        var calls = 0
        val ok = StackAnimator(ExtractorConstructorSupplier { c })
        assertEquals(listOf(3, 4), listOf(ok.newExtractor(3), StackAnimator(DecoderConstructorSupplier { c }).newExtension(4)).map { (it as Ext).n })
        assertThrows(IllegalStateException::class.java) { ok.newExtractor() }
        val gone = StackAnimator(DecoderConstructorSupplier { calls++; throw ClassNotFoundException() })
        assertNull(gone.newExtension() ?: gone.newExtension())
        val bad = StackAnimator(ExtractorConstructorSupplier { calls++; throw SecurityException() })
        repeat(2) { assertThrows(RuntimeException::class.java) { bad.newExtractor() } }
        // The total is 3. The supplier that threw ClassNotFoundException ran once even though
        // newExtension returned null twice. The SecurityException supplier ran on both calls, each
        // wrapped in a RuntimeException.
        assertEquals(3, calls)
    }

    @Test
    fun backendRegistry() {
        Shadows.shadowOf(ctx.packageManager).addOrUpdateService(ServiceInfo().apply {
            packageName = ctx.packageName
            name = TransportBackendDiscovery::class.java.name
            metaData = Bundle().apply {
                // Values are comma lists: "cct,, x" names "cct" and "x" after empty entries are
                // dropped and spaces trimmed.
                putString("backend:" + CctBackendFactory::class.java.name, "cct,, x")
                putString("backend:no.Such", "gone")
            }
        })
        val s = StackAnimator(ctx)
        val f = s.getBackendFactory("cct")
        // Each name gets its own factory instance.
        assertTrue(f is CctBackendFactory && f !== s.getBackendFactory("x"))
        assertNull(s.getBackendFactory("gone") ?: s.getBackendFactory("nope"))
        // The name map keeps "gone" although its class cannot be loaded; that lookup just returns
        // null.
        assertEquals(setOf("cct", "x", "gone"), (s.secondary as Map<*, *>).keys)
    }

    @Test
    fun crossProcessLock() {
        val l = StackAnimator.acquireLock(ctx)!!
        // A second acquire while the lock is held returns null instead of waiting; after release
        // it succeeds again.
        assertNull(StackAnimator.acquireLock(ctx))
        l.releaseLock()
        StackAnimator.acquireLock(ctx)!!.releaseLock()
    }

    /**
     * The app id and build version are percent-encoded, ":" as %3A and the space as %20.
     */
    @Test
    fun settingsUrl() = assertEquals(
        "https://firebase-settings.crashlytics.com/spi/v2/platforms/android/gmp/1%3Af/settings" +
            "?build_version=3%20b&display_version=1.0",
        StackAnimator.buildSettingsUrl(
            StackAnimator(AppInfo("1:f", AndroidInfo("3 b", "1.0")), Dispatchers.IO)
        ).toString()
    )

    @Test
    fun editingState() = assertEquals(
        hashMapOf("text" to "hi", "selectionBase" to 1, "selectionExtent" to 2, "composingBase" to -1, "composingExtent" to -1),
        StackAnimator.buildEditingState("hi", 1, 2, -1, -1)
    )

    @Test
    fun touchEvents() {
        val s = StackAnimator(6)
        val map = s.primary as LongSparseArray<MotionEvent>
        val queue = s.secondary as PriorityQueue<Long>
        val es = listOf(3L, 5L, 8L).map { MotionEvent.obtain(0, 0, 0, 0f, 0f, 0).also { e -> map.put(it, e); queue.add(it) } }
        // Polling id 5 returns its event and drops every older id. So 3 leaves both the map and
        // the queue, and only 8 remains.
        assertSame(es[1], s.pollTouchEvent(MotionEventId(5)))
        assertNull(s.pollTouchEvent(MotionEventId(5)) ?: map.get(3))
        assertEquals(listOf(8L), queue.toList())
    }

    @Test
    fun channelReply() {
        var got: ByteBuffer? = null
        val codec = MessageCodec { ByteBuffer.wrap("<$it>".toByteArray()) }
        // encodeAndSend encodes through the channel's codec and hands the buffer to the reply.
        StackAnimator(ReplyHandler(CodecChannel(codec)), BinaryReply { got = it }).encodeAndSend("ok")
        assertEquals("<ok>", String(got!!.array()))
    }

    @Test
    fun scopedCallback() {
        val sc = FunctionScope()
        assertEquals(listOf(sc, 7), StackAnimator(0, { a: Any?, b: Any? -> listOf(a, b) }, null).invokeCallback(sc, 7))
    }

    @Test
    fun slotNotifications() {
        val inner = object : NotificationSource { override fun getNotificationsFor(group: Int?) = listOf("in", group) }
        val w = SlotWriter(intArrayOf(0, 2), arrayOf("a", "b", "c"))
        val s = StackAnimator(0, inner, w)
        assertEquals(listOf("in", null), s.getNotificationsFor(1))
        w.currentGroup = 0
        // With group 0 current, the slots from its start 0 up to the next group start 2, "a" and
        // "b", follow the inner source's result.
        assertEquals(listOf("in", null, "a", "b"), s.getNotificationsFor(1))
    }

    @Test
    fun paidEvent() {
        val m = F_2()
        val ad = AdInstance()
        m.b.putAll(mapOf(1 to AdInstance(), 2 to ad))
        val v = AdValue(2, "USD", 5)
        // The ad's key in m.b, 2, becomes adId; an ad not in the map gets a null adId.
        StackAnimator(0, m, ad).onPaidEvent(v)
        StackAnimator(0, m, AdInstance()).onPaidEvent(v)
        assertEquals(mapOf("adId" to 2, "eventName" to "onPaidEvent", "valueMicros" to 5L, "precision" to 2, "currencyCode" to "USD"), m.sent[0])
        assertNull(m.sent[1]["adId"])
    }

    @Test
    fun workTags() {
        val db = WorkDatabase_Impl(ctx)
        // Rows are (tag, work spec id) pairs: a and b for w, c for x.
        for (r in listOf("a", "w", "b", "w", "c", "x").chunked(2)) db.sqlite.execSQL("INSERT INTO WorkTag VALUES (?, ?)", r.toTypedArray())
        val s = StackAnimator(db)
        // Called on the test's main thread, the query throws. On a worker thread it returns w's
        // tags, and a null id gives an empty list.
        assertThrows(IllegalStateException::class.java) { s.getTagsForWorkSpec("w") }
        var got: List<Any>? = null
        thread { got = listOf(s.getTagsForWorkSpec("w").toSet(), s.getTagsForWorkSpec(null)) }.join()
        assertEquals(listOf(setOf("a", "b"), listOf<String>()), got)
    }

    @Test
    fun goalRowText() {
        val s = StackAnimator(GoalRow())
        assertEquals("[ ] null", s.toString())
        s.primary = SolverVariable("v").apply { strengths[0] = 1f }
        // Shows nine strengths, then the variable name; with no variable the row is empty and the
        // name prints as null.
        assertEquals("[ 1.0" + " 0.0".repeat(8) + " ] v", s.toString())
    }

    @Test
    fun positionedDispatch() {
        val ns = listOf("a", "b", "c", "d").map { PositionAwareNode(0x100).apply { coordinator = it } }
        ns[0].child = ns[1]
        val root = LayoutNode(DelegatingNode(0x100, ns[0]).apply { child = ns[2] })
        val kid = LayoutNode(ns[3]).apply { placed = false }
        root.children().add(kid)
        for (n in listOf(root, kid)) n.apply { positionedObserverCount = 1; needsPositionedDispatch = true }
        StackAnimator.dispatchOnPositioned(root)
        // Dispatch walks root's delegate chain: a, then its child b, then the delegating node's
        // child c, and each records its coordinator. The unplaced kid's node d gets nothing, yet
        // both flags are cleared.
        assertEquals(listOf(listOf("a"), listOf("b"), listOf("c"), listOf()), ns.map { it.positions })
        assertFalse(root.needsPositionedDispatch || kid.needsPositionedDispatch)
    }

    @Test
    fun bannerListener() {
        val r = Rec()
        val banner = Banner("Banner")
        val s = StackAnimator(23, r, banner)
        val err = c_2()
        s.run { a(); b(err) }
        // Each of the first four creative types and null maps the same timeout to a different
        // error, and together they cover every a_2 entry.
        for (t in n_2.entries.take(4) + null) {
            banner.creativeType = t
            s.j(a_2.VAST_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
        }
        assertEquals(listOf("a", err) + a_2.entries, r.got)
        // Two log lines are written: the first with no throwable, the second with one.
        assertEquals(listOf(null, Throwable::class.java), MolocoLogger.lines.map { it.throwable?.javaClass })
        // With a null listener, a() still completes.
        StackAnimator(23, null, banner).a()
    }

    @Test
    fun webViewAdLoad() {
        val renderer = i_2(scope)
        val hub = CommunicationHub()
        // a() records what the renderer had collected at that moment, so the expected list shows
        // the hub was collected before a() fired.
        val r = Rec { renderer.collecting.toList() }
        val err = c_2()
        val t = a_2.MRAID_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR
        StackAnimator(1, WebAd(hub, renderer), r).run { a(); b(err); j(t) }
        assertEquals(listOf(listOf(hub), err, t), r.got)
    }

    @Test
    fun adShowListener() {
        val pe = object : e0_2 {}
        val s = StackAnimator(
            object : AdShowListener {}, object : u_2 {}, object : com.moloco.sdk.internal.services.events.c_2 {}, pe, pe, AdFormatType.BANNER,
            object : com.moloco.sdk.acm.recorder.c_2 {}, pe
        )
        val ad = MolocoAd()
        val e = s_2()
        s.run { onAdLoaded(ad); onAdClicked(ad); notifyInternalError(e); a() }
        // Loaded, clicked and internal error arrive on the wrapped ShowListener as b, c and a. a()
        // logs one line under the listener's tag.
        assertEquals(listOf("b" to ad, "c" to ad, "a" to e), (s.primary as ShowListener).calls)
        assertEquals("InternalAdShowListenerImpl", MolocoLogger.lines.single().tag)
    }

    @Test
    fun playlistDisplayState() {
        val item = MutableStateFlow<Any?>(null)
        val s = StackAnimator(item, scope)
        assertEquals(e_2.a, s.l().value)
        val mut = MutableStateFlow<Any?>(2)
        val ro = mut.asStateFlow()
        val cases = listOf(A_2(A_2.Item(StateHolder(ro))), B_2(B_2.Item(StateHolder(ro))), C_2(C_2.Item(C_2.Cell(mut))), D_2(object : g_2 { override fun l() = mut }))
        // l() picks a flow by item type. A_2 and B_2 items give the read-only flow, and C_2 and
        // D_2 give the mutable one. Null and unknown values give a flow holding e_2.a, and an E_2
        // subclass matches no branch.
        for ((v, st) in cases.zip(listOf(ro, ro, mut, mut))) {
            item.value = v
            assertSame(st, s.l())
        }
        item.value = Any()
        assertEquals(e_2.a, s.l().value)
        item.value = object : E_2() {}
        assertThrows(NoWhenBranchMatchedException::class.java) { s.l() }
    }

    @Test
    fun flutterChannels() {
        val ch = listOf(11, 12, 0).map { StackAnimator(object : BinaryMessenger {}, it).primary as MethodChannel }
        // Kinds 11, 12 and 0 choose the channel name, codec and bound handler.
        assertEquals(listOf("flutter/platform_views", "flutter/textinput", "flutter/localization"), ch.map { it.name })
        val json = JsonMethodCodec.INSTANCE
        assertEquals(listOf(StandardMethodCodec.INSTANCE, json, json), ch.map { it.codec })
        assertEquals(20, (ch[0].boundHandler as PlatformViewsHandler).kind)
        assertEquals(listOf(21, 17), ch.drop(1).map { (it.boundHandler as ChannelHandler).kind })
    }

    @Test
    fun otherConstructors() {
        assertEquals(false, (StackAnimator(2).primary as MutableStateFlow<*>).value)
        assertEquals("x", (StackAnimator("x").secondary as MutableStateFlow<*>).value)
        val vec = { k: Int -> (StackAnimator(k).primary as ObjectVector).content.javaClass.componentType }
        // Kind 3 backs the vector with a Reference array; the other tested kind, 99, uses
        // LayoutNode.
        assertEquals(listOf(Reference::class.java, LayoutNode::class.java), listOf(vec(3), vec(99)))
        assertTrue((StackAnimator(View(ctx)).secondary as Lazy<*>).value is InputMethodManager)
        val k = object : k_2 {}
        val h = object : com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.c_2 {}
        // This overload sets kind 21 and stores its two arguments as primary and secondary.
        StackAnimator(k, h).run { assertEquals(listOf(21, k, h), listOf(kind, primary, secondary)) }
    }
}
