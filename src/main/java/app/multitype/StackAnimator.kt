/*
 * Packs many unrelated behaviours into one class: each constructor stores an integer kind and
 * fills the untyped primary and secondary slots, and each method casts those slots to the types
 * that its kind stored. The behaviours include work-token bookkeeping guarded by a lock object,
 * subtitle cue lookup over a sorted time array, Flutter method channels, emoji span collection, a
 * serializer cache, reflective extension loading, transport backend discovery from service
 * metadata, a touch-event queue and a cross-process file lock. Ad callbacks are routed by kind to
 * a wrapped listener. Calling a method on an instance built for another kind fails when the slots
 * are cast. The companion builds a settings URL, acquires the file lock, builds text-editing state
 * maps and walks a layout tree to dispatch positioned callbacks.
 */
package app.multitype

import ads.AdInstance

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.database.Cursor
import android.net.Uri
import android.os.BaseBundle
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.util.LongSparseArray
import android.view.MotionEvent
import android.view.View

import androidx.work.F_2
import androidx.work.impl.WorkDatabase_Impl

import channels.JsonMethodCodec
import channels.MessageCodec
import channels.MethodChannel
import channels.ReplyCallback
import channels.StandardMethodCodec

import collection.ObjectVector

import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.p0_2
import com.moloco.sdk.internal.s_2
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.W_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.e0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.A_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.B_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.D_2

import decoding.DecoderExtractor

import emoji.EmojiCallback
import emoji.EmojiMetadata
import emoji.EmojiSpan
import emoji.SpannableWrapper

import extraction.Extractor

import extractors.ExtractorConstructorSupplier

import functions.FunctionScope
import functions.ScopedFunction

import handlers.PlatformViewsHandler

import layout.CommunicationHub
import layout.DelegatingNode
import layout.LayoutNode
import layout.LayoutState
import layout.NodeUtils
import layout.PositionAwareNode

import loaders.DecoderConstructorSupplier

import messaging.BinaryMessenger
import messaging.BinaryReply

import modifier.ModifierNode

import notifications.NotificationSource

import serializers.CachedSerializer
import serializers.SerializerCache

import settings.AppInfo

import shared.ChannelHandler
import shared.Database
import shared.SqlQuery

import slots.SlotWriter

import solver.GoalRow
import solver.SolverVariable

import subtitles.Cue
import subtitles.Subtitle

import support.GroupSlots
import support.ListenerFactory

import textinput.StateMaps

import touch.MotionEventId

import util.ArraySearch
import util.Checks

import views.LazyInitializer

import work.StartStopToken

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.PriorityQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import kotlinx.serialization.KSerializer

/**
 * Multi-purpose holder: [kind] selects the behaviour, [primary] and [secondary]
 * hold the state used by that kind.
 */
class StackAnimator(
    @JvmField var kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) : Subtitle, NotificationSource, ReplyCallback, EmojiCallback, SerializerCache, ScopedFunction,
    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2,
    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.g_2, OnPaidEventListener {
    /**
     * Kind 5 keeps the AppInfo in primary, where buildSettingsUrl reads it, and the dispatcher in
     * secondary.
     */
    constructor(
        appInfo: AppInfo, blockingDispatcher: CoroutineContext
    ) : this(5, appInfo, blockingDispatcher)

    constructor(
        currentPlaylistItem: MutableStateFlow<Any?>,
        scope: CoroutineScope
    ) : this(25, currentPlaylistItem, null) {
        val transform = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.e_2(2, null)
        // The mapped flow is shared with SharingStarted.Eagerly and an initial value of null, so
        // collection starts at once and lasts as long as scope. Until the first transformed item
        // arrives, primary.value is null and l() returns the secondary flow instead.
        this.primary = currentPlaylistItem.map(transform).stateIn(
            scope,
            SharingStarted.Eagerly,
            null
        )
        // Fallback flow that l() hands out whenever the current mapped value is null.
        this.secondary = MutableStateFlow(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.e_2.a)
    }

    constructor(
        timeProviderService: com.moloco.sdk.internal.services.k_2,
        httpClient: com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.c_2
    ) : this(21, timeProviderService, httpClient)

    /**
     * Kind 22: primary holds the composite listener that ListenerFactory builds from every service
     * passed in, and secondary keeps the caller's own AdShowListener.
     */
    constructor(
        adShowListener: AdShowListener,
        appLifecycleTrackerService: com.moloco.sdk.internal.services.u_2,
        customUserEventBuilderService: com.moloco.sdk.internal.services.events.c_2,
        provideSdkEvents: com.moloco.sdk.internal.publisher.e0_2,
        provideBUrlData: com.moloco.sdk.internal.publisher.e0_2,
        adFormatType: AdFormatType,
        metricsRecorder: com.moloco.sdk.acm.recorder.c_2,
        getCreativeType: com.moloco.sdk.internal.publisher.e0_2
    ) : this(
        22,
        ListenerFactory.createShowListener(
            adShowListener,
            appLifecycleTrackerService,
            customUserEventBuilderService,
            provideSdkEvents,
            provideBUrlData,
            adFormatType,
            metricsRecorder,
            getCreativeType,
            608
        ),
        adShowListener
    )

    constructor(
        kind: Int
    ) : this(kind, null, null) {
        // Only kinds 2, 3, 6 and 20 get dedicated containers here. Every other kind, including
        // values such as 0 or 99, falls to the else branch and gets a layout-node vector with
        // secondary left null.
        when (kind) {
            2 -> {
                this.primary = androidx.compose.runtime.d_2.g(
                    java.lang.Boolean.FALSE
                )
            }

            3 -> {
                // Kind 3 pairs a reference vector, with an initial capacity of 16, with the
                // ReferenceQueue in secondary, which collects those references once they are
                // cleared.
                this.primary = ObjectVector(
                    arrayOfNulls<Reference<*>>(
                        16
                    )
                )
                this.secondary = ReferenceQueue<Any?>()
            }

            6 -> {
                // Kind 6 backs pollTouchEvent: events keyed by id in primary, and pending ids in a
                // PriorityQueue, which yields the smallest id first.
                this.primary = LongSparseArray<Any?>()
                this.secondary = PriorityQueue<Any?>()
            }

            20 -> {
                // For kind 20, primary is a bare object used only as the monitor that the
                // work-spec token methods synchronize on, so every access to the map in secondary
                // is serialized.
                this.primary = Any()
                this.secondary = LinkedHashMap<Any?, Any?>()
            }

            else -> {
                this.primary = ObjectVector(
                    arrayOfNulls<LayoutNode>(
                        16
                    )
                )
            }
        }
    }

    constructor(
        database: WorkDatabase_Impl
    ) : this(0, database, null) {
        // Kind 0 keeps the database in primary for getTagsForWorkSpec and an entity adapter over
        // the same database in secondary.
        this.secondary =
            EntityAdapter(database, 6)
        com.moloco.sdk.acm.db.e_2(
            database,
            18
        )
    }

    constructor(
        secondary: GoalRow
    ) : this(19, null, secondary)

    constructor(
        secondary: View
    ) : this(8, secondary, null) {
        // LazyThreadSafetyMode.NONE takes no lock, so the lazy value must be first read from a
        // single thread. Otherwise the initializer can run more than once.
        this.secondary = lazy(
            LazyThreadSafetyMode.NONE,
            LazyInitializer(
                this,
                18
            )
        )
    }

    constructor(
        secondary: BinaryMessenger,
        tertiary: Int
    ) : this(tertiary, null, null) {
        // The kind is taken from tertiary: 11 opens the platform-views channel with the standard
        // codec, 12 opens the text-input channel with the JSON codec, and any other value opens
        // the localization channel with the JSON codec.
        when (tertiary) {
            11 -> {
                val handler: PlatformViewsHandler = PlatformViewsHandler(
                    this,
                    20
                )
                // The channel is stored in primary before the handler is attached. The handler was
                // built with this, so it can reach the channel through primary once calls arrive.
                this.primary =
                    MethodChannel(
                        secondary,
                        "flutter/platform_views",
                        StandardMethodCodec.INSTANCE,
                        null
                    )
                (this.primary as MethodChannel).setHandler(
                    handler
                )
            }

            12 -> {
                val handler: ChannelHandler = ChannelHandler(
                    this,
                    21
                )
                this.primary =
                    MethodChannel(
                        secondary,
                        "flutter/textinput",
                        JsonMethodCodec.INSTANCE,
                        null
                    )
                (this.primary as MethodChannel).setHandler(
                    handler
                )
            }

            else -> {
                val handler: ChannelHandler = ChannelHandler(
                    this,
                    17
                )
                this.primary =
                    MethodChannel(
                        secondary,
                        "flutter/localization",
                        JsonMethodCodec.INSTANCE,
                        null
                    )
                (this.primary as MethodChannel).setHandler(
                    handler
                )
            }
        }
    }

    /**
     * Kind 14 starts with secondary null, which getBackendFactory treats as a sign that the
     * backend map has not been loaded yet.
     */
    constructor(
        secondary: Context
    ) : this(14, secondary, null)

    /**
     * Kind 17 pairs the serializer factory function with an empty concurrent cache for
     * getSerializer.
     */
    constructor(
        compute: Function1<*, *>
    ) : this(17, compute, ConcurrentHashMap<Any?, Any?>())

    constructor(
        secondary: Any?
    ) : this(2) {
        // The delegated kind-2 setup has already put a state holding false into primary. Here
        // secondary is replaced with a state that holds the given value.
        this.secondary =
            androidx.compose.runtime.d_2.g(
                secondary
            )
        androidx.compose.runtime.d_2.g(
            secondary
        )
    }

    /**
     * Kind 13: primary is the BinaryReply that encodeAndSend answers on, and secondary is the
     * handler whose channel supplies the codec.
     */
    constructor(
        secondary: ReplyHandler,
        tertiary: BinaryReply
    ) : this(13, tertiary, secondary)

    /**
     * The AtomicBoolean starts false, so newExtension may still look up the constructor. It turns
     * true once the class is found to be missing.
     */
    constructor(
        secondary: DecoderConstructorSupplier
    ) : this(29, secondary, AtomicBoolean(false))

    constructor(
        secondary: ExtractorConstructorSupplier
    ) : this(4, secondary, AtomicBoolean(false))

    /**
     * Returns the token that was removed, or null when no token was stored for this id.
     */
    fun removeWorkSpecEntry(
        id: WorkGenerationalId
    ): StartStopToken? {
        synchronized(
            this.primary!!
        ) {
            val token: StartStopToken? =
                (this.secondary as LinkedHashMap<Any?, Any?>).remove(
                    id
                ) as StartStopToken?
            return token
        }
    }

    fun removeByWorkSpecId(
        workSpecId: String
    ): List<Any?> {
        synchronized(
            this.primary!!
        ) {
            // Matches go into a separate map first and are removed in a second loop, because
            // removing from secondary while iterating its entries would throw
            // ConcurrentModificationException. For example, with keys for spec "a" at two
            // generations and spec "b" at one, passing "a" removes two entries and leaves "b".
            val linkedHashMap: LinkedHashMap<Any?, Any?> =
                LinkedHashMap<Any?, Any?>()
            for (entry in (this.secondary as LinkedHashMap<Any?, Any?>).entries) {
                if ((entry.key as WorkGenerationalId).workSpecId == workSpecId) {
                    linkedHashMap[entry.key] = entry.value
                }
            }
            for (key in linkedHashMap.keys) {
                (this.secondary as LinkedHashMap<Any?, Any?>).remove(
                    key
                )
            }
            // The tokens come out in the order they were inserted into secondary, because both
            // maps are LinkedHashMaps.
            return linkedHashMap.values.toList()
        }
    }

    fun getOrCreateEntry(
        id: WorkGenerationalId
    ): StartStopToken {
        synchronized(
            this.primary!!
        ) {
            val linkedHashMap: LinkedHashMap<Any?, Any?> =
                this.secondary as LinkedHashMap<Any?, Any?>
            var token: Any? =
                linkedHashMap[id]
            // A token is created only on a miss, so repeated calls with an equal id return the
            // same token instance until it is removed.
            if (token == null) {
                token =
                    StartStopToken(id)
                linkedHashMap[id] = token
            }
            return token as StartStopToken
        }
    }

    override fun a() {
        // Kind 22 only logs. Kind 23 forwards to the listener in primary when one is set. Every
        // other kind treats primary as a template ad and secondary as the listener to notify.
        when (kind) {
            22 -> {
                MolocoLogger.debug(
                    "InternalAdShowListenerImpl",
                    "onCloseOrSkipButtonShown triggered in InternalAdShowListenerImpl"
                )
            }
            23 -> {
                val listener = primary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2?
                if (listener != null) {
                    listener.a()
                }
            }
            else -> {
                MolocoLogger.info(
                    "WebviewAd",
                    "Ad load successful, start collecting playlist item displaying events"
                )
                val ad: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.c_2 =
                    primary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.c_2
                val renderer: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.i_2 =
                    ad.c
                val communicationHub: CommunicationHub =
                    ad.b

                val collectJob =
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.h_2(
                        renderer,
                        communicationHub,
                        null
                    )

                // The collecting job is launched on the renderer's scope before the listener is
                // told about the load, so playlist events are already being collected when the
                // listener runs.
                renderer.d.launch(
                    block = collectJob
                )
                (secondary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2).a()
            }
        }
    }

    override fun b(
        internalError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2
    ) {
        // Kind 23 keeps its listener in primary and every other kind keeps it in secondary, so
        // errors are forwarded to whichever slot holds the listener.
        when (kind) {
            23 -> {
                (primary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2).b(
                    internalError
                )
            }
            else -> {
                (secondary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2).b(
                    internalError
                )
            }
        }
    }

    override fun getCuesAtTime(
        timeUs: Long
    ): List<Any?> {
        // secondary holds the cue start times and primary holds the cues at matching positions.
        // ArraySearch.floorIndex picks the time slot for timeUs.
        val index: Int =
            ArraySearch.floorIndex(
                secondary as LongArray,
                timeUs,
                false
            )
        // An index of -1 means no slot applies. A slot whose cue is Cue.EMPTY also yields an empty
        // list, so gaps between cues report nothing.
        if (index != -1) {
            val cue: Cue =
                (primary as Array<Cue>)[index]
            if (cue !== Cue.EMPTY) {
                return Collections.singletonList(
                    cue
                )
            }
        }
        return Collections.EMPTY_LIST
    }

    override fun getEventTimeAt(
        index: Int
    ): Long {
        // Both bounds are checked: with times of size 3, only indexes 0 to 2 pass.
        Checks.checkArgument(
            index >= 0
        )
        val times: LongArray = this.secondary as LongArray
        Checks.checkArgument(
            index < times.size
        )
        return times[index]
    }

    override fun getEventCount(): Int {
        return (secondary as LongArray).size
    }

    override fun encodeAndSend(
        reply: Any?
    ) {
        // The reply is encoded with the codec of the channel that owns the handler in secondary,
        // so the reply uses the same encoding as the incoming call before it is written back
        // through primary.
        val buffer: ByteBuffer =
            (((secondary as ReplyHandler).channel as CodecChannel).codec as MessageCodec).encode(
                reply
            )
        (primary as BinaryReply).reply(
            buffer
        )
    }

    override fun getNotificationsFor(
        group: Int?
    ): List<Any?> {
        // The delegate is always asked with a null group, whatever group the caller passes. The
        // argument only reaches GroupSlots.collect.
        val notifications: List<Any?> =
            (primary as NotificationSource).getNotificationsFor(
                null
            )
        val writer: SlotWriter = this.secondary as SlotWriter
        val currentGroup: Int = writer.currentGroup
        // A negative current group means the writer is not inside a group, and only the delegate's
        // notifications are returned.
        if (currentGroup < 0) {
            return notifications
        }
        // The slot entries of the current group are appended after the delegate's list. The data
        // index is taken from the writer's own group table.
        return notifications + GroupSlots.collect(
            writer,
            group,
            currentGroup,
            writer.dataIndex(
                currentGroup,
                writer.groups
            )
        )
    }

    override fun invokeCallback(
        scope: FunctionScope,
        value: Any?
    ): Any? {
        // primary must hold a two-argument function for this kind, which receives the scope and
        // the value unchanged.
        return (primary as Function2<Any?, Any?, Any?>).invoke(
            scope,
            value
        )
    }

    override fun handleSpan(
        charSequence: CharSequence,
        start: Int,
        end: Int,
        metadata: EmojiMetadata
    ): Boolean {
        // Metadata with flag bit 4 set gets no span, but true is still returned so that processing
        // goes on.
        if ((metadata.flags and 4) > 0) {
            return true
        }
        // The wrapper is created at the first emoji and reused for later ones, so all spans land
        // on one copy. Text that is not already Spannable is copied into a SpannableString first.
        if (this.primary as SpannableWrapper? == null) {
            primary = SpannableWrapper(
                if (charSequence is Spannable) {
                    charSequence
                } else {
                    SpannableString(
                        charSequence
                    )
                }
            )
        }

        (this.primary as SpannableWrapper).setSpan(
            EmojiSpan(
                metadata
            ),
            start,
            end,
            33
        )
        // Always true, so the caller keeps scanning the remaining text.
        return true
    }

    override fun j(
        timeoutError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2
    ) {
        // For kind 23 the incoming error is not forwarded. It is replaced by a timeout error
        // chosen from the owner's creative type. Other kinds forward the error to the listener in
        // secondary unchanged.
        when (kind) {
            23 -> {
                val owner = secondary as e0_2
                val creativeType: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.n_2? = owner.creativeType
                // A null creative type maps to -1, and a non-null one is translated through the
                // generated switch map by ordinal.
                val branch: Int = if (creativeType == null) {
                    -1
                } else {
                    W_2.`$SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$adrenderer$n_2`[creativeType.ordinal]
                }
                val listener = primary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2
                // Branches 1 to 3 each send one banner timeout error. Branches 4 to 6 only log, -1
                // logs with a fresh Throwable for a stack trace, and any other value throws.
                when (branch) {
                    -1 -> {
                        MolocoLogger.error(
                            owner.p,
                            "creativeType is null",
                            Throwable()
                        )
                    }
                    1 -> {
                        listener.j(
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2.VAST_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR
                        )
                    }
                    2 -> {
                        listener.j(
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2.MRAID_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR
                        )
                    }
                    3 -> {
                        listener.j(
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2.STATIC_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR
                        )
                    }
                    4, 5, 6 -> {
                        MolocoLogger.error(
                            owner.p,
                            "Template creative types should not be used with AggregatedBanner. Use TemplateBannerView instead."
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                (secondary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2).j(
                    timeoutError
                )
            }
        }
    }

    override fun getSerializer(
        key: KClass<*>
    ): KSerializer<*> {
        val concurrentHashMap: ConcurrentHashMap<Any?, Any?> =
            (this.secondary as ConcurrentHashMap<Any?, Any?>)
        // Entries are keyed by the Java class rather than the KClass, so different KClass
        // instances for the same class share one cache entry.
        val type: Class<*> =
            key.java
        var cached: Any? =
            concurrentHashMap[type]
        if (cached == null) {
            cached =
                CachedSerializer(
                    (primary as Function1<KClass<*>, KSerializer<*>>).invoke(
                        key
                    )
                )
            // If two threads miss at once, both call the factory, but putIfAbsent keeps the first
            // stored wrapper and the loser adopts it. Every caller therefore gets the same
            // serializer for a class.
            val previous: Any? =
                concurrentHashMap.putIfAbsent(
                    type,
                    cached
                )
            if (previous != null) {
                cached = previous
            }
        }
        return (cached as CachedSerializer).serializer
    }

    /**
     * Passes the error to the p0_2 listener held in primary.
     */
    fun notifyInternalError(
        internalError: s_2
    ) {
        (this.primary as p0_2).a(
            internalError
        )
    }

    /**
     * Stays null until handleSpan has added at least one span.
     */
    override fun getSpannable(): Any? {
        return this.primary as SpannableWrapper?
    }

    override fun onPaidEvent(
        adValue: AdValue
    ) {
        val precisionType: Int =
            adValue.precisionType
        val currencyCode: String =
            adValue.currencyCode
        val valueMicros: Long =
            adValue.valueMicros
        val manager: F_2 =
            this.primary as F_2

        val obj = HashMap<String, Any?>()
        val instances = manager.b as HashMap<Any?, Any?>
        // Searches the registered ads for the entry whose value is this very AdInstance, compared
        // by identity. When nothing matches, including an empty map, adId is sent as null.
        val it = instances.keys.iterator()
        // Finds the id under which this ad instance is registered, or null.
        var key: Int?
        do {
            if (!it.hasNext()) {
                key = null
                break
            }
            key = it.next() as Int?
        } while (instances[key] !== this.secondary as AdInstance?)
        obj["adId"] = key
        obj["eventName"] = "onPaidEvent"
        obj["valueMicros"] = valueMicros
        obj["precision"] = precisionType
        obj["currencyCode"] = currencyCode
        // The five fields go out as one map through the manager's Q method. A HashMap keeps no
        // insertion order.
        manager.Q(
            obj
        )
    }

    fun containsWorkSpecEntry(
        id: WorkGenerationalId
    ): Boolean {
        // Uses the same monitor as the other token methods, so the answer is consistent with
        // concurrent additions and removals.
        synchronized(
            this.primary!!
        ) {
            val present: Boolean =
                (this.secondary as LinkedHashMap<Any?, Any?>).containsKey(
                    id
                )
            return present
        }
    }

    fun getBackendFactory(
        name: String
    ): CctBackendFactory? {
        // The backend map is built at most once per instance. An empty map is also cached, so
        // failed metadata reads are not retried.
        if (this.secondary as Map<String, String>? == null) {
            val context: Context =
                primary as Context
            var bundle: BaseBundle?
            try {
                val packageManager: PackageManager? =
                    context.packageManager
                if (packageManager == null) {
                    Log.w(
                        "BackendRegistry",
                        "Context has no PackageManager."
                    )
                    bundle = null
                } else {
                    // The metadata is read from the TransportBackendDiscovery service declared in
                    // this app's manifest. A missing PackageManager, missing service info or
                    // NameNotFoundException all leave bundle null.
                    val serviceInfo: ServiceInfo? =
                        packageManager.getServiceInfo(
                            ComponentName(
                                context,
                                TransportBackendDiscovery::class.java
                            ),
                            PackageManager.GET_META_DATA
                        )
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w(
                            "BackendRegistry",
                            "TransportBackendDiscovery has no service info."
                        )
                        bundle = null
                    }
                }
            } catch (
                e: PackageManager.NameNotFoundException
            ) {
                Log.w(
                    "BackendRegistry",
                    "Application info not found."
                )
                bundle = null
            }
            val backends: Map<String, String>
            if (bundle == null) {
                Log.w(
                    "BackendRegistry",
                    "Could not retrieve metadata, returning empty list of transport backends."
                )
                backends = Collections.emptyMap()
            } else {
                val classByName: HashMap<String, String> =
                    HashMap<String, String>()
                for (str in bundle.keySet()) {
                    val obj: Any? = bundle.get(
                        str
                    )
                    // Only String values under keys that start with "backend:" count. Each
                    // comma-separated name maps to the key minus its 8-character prefix. For
                    // example, "backend:a.B" with value "x, y" maps both "x" and "y" to "a.B".
                    // Blank parts are skipped.
                    if (obj is String && str.startsWith("backend:")) {
                        for (part in obj.split(",")) {
                            val trim: String = part.trim()
                            if (!trim.isEmpty()) {
                                classByName[
                                    trim
                                ] = str.substring(
                                    8
                                )
                            }
                        }
                    }
                }
                backends = classByName
            }
            // The result is cached in secondary for later lookups.
            this.secondary = backends
        }
        // An unknown name returns null without any reflection.
        val str2: String = (this.secondary as Map<String, String>)[
            name
        ] ?: return null
        // The class is loaded by name, checked to be a CctBackendFactory and built through its
        // no-argument constructor. Each listed reflection failure is logged and ends in null.
        try {
            return Class.forName(
                str2
            )
                .asSubclass(
                    CctBackendFactory::class.java
                )
                .getDeclaredConstructor()
                .newInstance()
        } catch (
            e2: ClassNotFoundException
        ) {
            Log.w(
                "BackendRegistry",
                "Class $str2 is not found.",
                e2
            )
        } catch (
            e3: IllegalAccessException
        ) {
            Log.w(
                "BackendRegistry",
                "Could not instantiate $str2.",
                e3
            )
        } catch (
            e4: InstantiationException
        ) {
            Log.w(
                "BackendRegistry",
                "Could not instantiate $str2.",
                e4
            )
        } catch (
            e5: NoSuchMethodException
        ) {
            Log.w(
                "BackendRegistry",
                "Could not instantiate $str2",
                e5
            )
        } catch (
            e6: InvocationTargetException
        ) {
            Log.w(
                "BackendRegistry",
                "Could not instantiate $str2",
                e6
            )
        }
        return null
    }

    fun newExtractor(
        vararg args: Any?
    ): Extractor? {
        // The flag in secondary is also the monitor, so only one thread at a time looks up the
        // constructor.
        val classMissing =
            this.secondary as AtomicBoolean
        var c2: Constructor<*>? =
            null
        synchronized(
            classMissing
        ) {
            // Once a ClassNotFoundException has set the flag, later calls skip the lookup and
            // return null without retrying. Any other lookup failure is rethrown wrapped in a
            // RuntimeException, and the flag stays false.
            if (!classMissing.get()) {
                try {
                    c2 =
                        (primary as ExtractorConstructorSupplier).getConstructor()
                } catch (
                    e2: ClassNotFoundException
                ) {
                    classMissing.set(
                        true
                    )
                } catch (
                    e3: Exception
                ) {
                    throw RuntimeException(
                        "Error instantiating extension",
                        e3
                    )
                }
            }
        }
        // Only the constructor lookup is under the lock. A null constructor means the class is
        // missing, and the instance itself is created outside the lock with the caller's
        // arguments.
        if (c2 == null) {
            return null
        }
        // Any failure while creating the instance is reported as an IllegalStateException.
        return try {
            c2!!.newInstance(
                *args
            ) as Extractor
        } catch (
            e4: Exception
        ) {
            throw IllegalStateException(
                "Unexpected error creating extractor",
                e4
            )
        }
    }

    override fun toString(): String {
        // Only kind 19 has a custom form. All other kinds use the default Object text.
        when (kind) {
            19 -> {
                val variable: SolverVariable? =
                    primary as SolverVariable?
                var str: String =
                    "[ "
                if (variable != null) {
                    var i: Int =
                        0
                    // Exactly nine strengths are printed, so for a variable with strengths of 0 to
                    // 8 the text is "[ 0 1 2 3 4 5 6 7 8 ] " followed by the variable. A null
                    // variable gives "[ ] null".
                    while (i < 9) {
                        str = StringBuilder(
                            str
                        ).append(
                            variable.strengths[i]
                        ).append(
                            " "
                        ).toString()
                        i++
                    }
                }
                return StringBuilder(
                    str
                ).append(
                    "] "
                ).append(
                    variable
                ).toString()
            }
            else -> return super.toString()
        }
    }

    fun newExtension(
        vararg args: Any?
    ): DecoderExtractor? {
        // Works like newExtractor but uses the decoder supplier in primary, with its own flag, so
        // a missing class is remembered separately for each instance.
        val classMissing: AtomicBoolean =
            this.secondary as AtomicBoolean
        var c2: Constructor<*>? =
            null
        synchronized(
            classMissing
        ) {
            if (!classMissing.get()) {
                try {
                    c2 =
                        (primary as DecoderConstructorSupplier).getConstructor()
                } catch (
                    e2: ClassNotFoundException
                ) {
                    classMissing.set(
                        true
                    )
                } catch (
                    e3: Exception
                ) {
                    throw RuntimeException(
                        "Error instantiating extension",
                        e3
                    )
                }
            }
        }
        if (c2 == null) {
            return null
        }
        return try {
            c2!!.newInstance(
                *args
            ) as DecoderExtractor
        } catch (
            e4: Exception
        ) {
            throw IllegalStateException(
                "Unexpected error creating extractor",
                e4
            )
        }
    }

    fun getTagsForWorkSpec(
        workSpecId: String?
    ): ArrayList<String?> {
        // The query has one parameter, and DISTINCT drops repeated tags for the same spec.
        val query: SqlQuery =
            SqlQuery.acquire(
                1,
                "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?"
            )
        // A null id is bound as SQL NULL. Under SQL's comparison rules "work_spec_id = NULL"
        // matches no row, so the result is an empty list.
        if (workSpecId == null) {
            query.bindNull(
                1
            )
        } else {
            query.bindString(
                1,
                workSpecId
            )
        }
        val database: Database =
            primary as WorkDatabase_Impl
        // The database check runs before the query is issued, so a call from the main thread fails
        // before touching the cursor.
        database.assertNotMainThread()
        val cursor: Cursor =
            DatabaseQueries.query(
                database,
                query
            )
        try {
            // The list is sized to the row count, and a NULL tag column is added as a null entry.
            val arrayList = ArrayList<String?>(
                cursor.count
            )
            while (cursor.moveToNext()) {
                arrayList.add(
                    (
                        if (cursor.isNull(
                                0
                            )
                        ) {
                            null
                        } else {
                            cursor.getString(
                                0
                            )
                        }
                        )
                )
            }
            return arrayList
        } finally {
            // Runs on success and on failure alike, so the cursor is closed and the statement
            // handed back to SqlQuery in every case.
            cursor.close()
            query.release()
        }
    }

    /**
     * Passes the loaded ad to the p0_2 listener held in primary.
     */
    fun onAdLoaded(
        molocoAd: MolocoAd
    ) {
        (primary as p0_2).b(
            molocoAd
        )
    }

    /**
     * Passes the clicked ad to the same p0_2 listener.
     */
    fun onAdClicked(
        molocoAd: MolocoAd
    ) {
        (primary as p0_2).c(
            molocoAd
        )
    }

    fun pollTouchEvent(
        eventId: MotionEventId
    ): MotionEvent? {
        var queue: PriorityQueue<Long>
        var events: LongSparseArray<MotionEvent>
        var id: Long
        // Drops every queued event older than the requested one.
        do {
            queue = secondary as PriorityQueue<Long>
            val empty: Boolean = queue.isEmpty()
            events = primary as LongSparseArray<MotionEvent>
            id = eventId.id
            // Ids are removed in ascending order until the smallest one is at least the requested
            // id. Each smaller id is also removed from the event map. For example, with queue [3,
            // 5, 7] and id 5, event 3 is discarded.
            if (empty || queue.peek() >= id) {
                break
            }
            events.remove(
                queue.poll()
            )
        } while (true)
        // The requested id leaves the queue only when it is at the head. In the example above this
        // leaves [7]. For id 4, id 5 stays queued.
        if (!queue.isEmpty() && queue.peek() == id) {
            queue.poll()
        }
        // The event is read and then removed, so each id can be taken only once. A second poll, or
        // an unknown id, returns null.
        val event: MotionEvent? =
            events.get(
                id
            )
        events.remove(
            id
        )
        return event
    }

    fun releaseLock() {
        // The lock is released before its channel is closed, and an IOException is only logged.
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (
            iOException: IOException
        ) {
            Log.e(
                "CrossProcessLock",
                "encountered error while releasing, ignoring",
                iOException
            )
        }
    }

    override fun l(): StateFlow<Any?> {
        // The flow to expose depends on the subtype of the current mapped value. Each known
        // subtype hands out a flow from inside its own value.
        val value: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.E_2? =
            (primary as StateFlow<*>).value as
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.E_2?
        if (value is A_2) {
            return value.a.h.d
        }
        if (value is B_2) {
            return value.a.d.d
        }
        if (value is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.C_2) {
            return value.a.w.f
        }
        if (value is D_2) {
            return value.a.l()
        }
        // A non-null value of any other subtype throws. Only null falls through to the fallback
        // flow in secondary.
        if (value != null) {
            throw NoWhenBranchMatchedException()
        }
        return secondary as MutableStateFlow<Any?>
    }

    override fun getNextEventTimeIndex(
        timeUs: Long
    ): Int {
        val times: LongArray = this.secondary as LongArray
        // With times [0, 10, 20], a search that lands past the last slot returns 3, which equals
        // the size and is reported as -1, meaning no later event.
        val index: Int =
            ArraySearch.ceilIndex(
                times,
                timeUs,
                false
            )
        return if (index < times.size) {
            index
        } else {
            -1
        }
    }

    companion object {
        /**
         * A shared slot in the companion that this class only declares.
         */
        @JvmField
        var instance: StackAnimator? = null

        @JvmStatic
        @Throws(MalformedURLException::class)
        fun buildSettingsUrl(settings: StackAnimator): URL {
            // The path is built from fixed segments. Uri.Builder encodes each appended segment and
            // query value.
            val builder: Uri.Builder = Uri.Builder().scheme("https").authority("firebase-settings.crashlytics.com")
                .appendPath("spi").appendPath("v2").appendPath("platforms").appendPath("android").appendPath("gmp")
            val appInfo: AppInfo = settings.primary as AppInfo
            // The app id from the AppInfo in primary is added as a path segment, followed by
            // "settings", so only a kind-5 instance can be passed here.
            val withApp: Uri.Builder = builder.appendPath(appInfo.appId).appendPath("settings")
            val androidInfo = appInfo.androidInfo
            // Both version strings from the Android info are sent as query parameters.
            val withVersions: Uri.Builder = withApp.appendQueryParameter("build_version", androidInfo.buildVersion)
                .appendQueryParameter("display_version", androidInfo.displayVersion)
            return URL(withVersions.build().toString())
        }

        /** Takes the cross-process lock file; returns null when it cannot be acquired. */
        @JvmStatic
        fun acquireLock(context: Context): StackAnimator? {
            // FileChannel.lock blocks until the whole file can be locked, so this call can wait on
            // another process holding the same file in the app's files directory.
            var channel: FileChannel? = null
            var lock: FileLock? = null
            var error: Throwable? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                lock = channel.lock()
                // The result has kind 28, with the channel in primary and the lock in secondary,
                // which is exactly what releaseLock expects.
                return StackAnimator(28, channel, lock)
            } catch (e: IOException) {
                error = e
            } catch (e: Error) {
                error = e
            } catch (e: OverlappingFileLockException) {
                error = e
            }
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", error)
            // Whatever was opened before the failure is undone quietly, lock first and then
            // channel, so a failed attempt keeps no file open.
            if (lock != null) {
                try {
                    lock.release()
                } catch (ignored: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }

        @JvmStatic
        fun buildEditingState(
            text: String?,
            selectionBase: Int,
            selectionExtent: Int,
            composingBase: Int,
            composingExtent: Int
        ): HashMap<*, *> {
            // The map always holds "text", even when it is null. StateMaps.putPair adds the
            // selection and composing pairs under the given key names.
            val map = hashMapOf<String, Any?>("text" to text)
            StateMaps.putPair(selectionBase, map, "selectionBase", selectionExtent, "selectionExtent")
            StateMaps.putPair(composingBase, map, "composingBase", composingExtent, "composingExtent")
            return map
        }

        /** Walks the subtree and notifies the nodes flagged with kind 0x100. */
        @JvmStatic
        fun dispatchOnPositioned(node: LayoutNode) {
            // Subtrees whose root has no positioned observers are skipped entirely, children
            // included.
            if (node.positionedObserverCount > 0) {
                // Callbacks fire only for a node that is idle, has no pending layout or measure,
                // is active and is placed. Otherwise its children are still visited.
                if (node.layoutDelegate.state == LayoutState.Idle && !node.isLayoutPending() &&
                    !node.isMeasurePending() && !node.isDeactivated && node.isPlaced()
                ) {
                    // The head is assumed non-null. Its aggregate mask tells whether any node from
                    // here on carries the flag, so a clear bit skips the whole chain.
                    var head: ModifierNode? = node.nodes.head as ModifierNode
                    if ((head!!.aggregateKinds and 0x100) != 0) {
                        while (head != null) {
                            // For each flagged chain entry, a depth-first walk runs over it and
                            // any delegates it wraps.
                            if ((head.kinds and 0x100) != 0) {
                                var current: ModifierNode? = head
                                var stack: ObjectVector? = null
                                while (current != null) {
                                    if (current is PositionAwareNode) {
                                        // The coordinator is fetched with 256, which equals the
                                        // 0x100 flag being dispatched.
                                        current.onPositioned(NodeUtils.requireCoordinator(current, 256))
                                    } else if ((current.kinds and 0x100) != 0 && current is DelegatingNode) {
                                        var delegate: ModifierNode? = current.delegate
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.kinds and 0x100) != 0) {
                                                count++
                                                if (count == 1) {
                                                    current = delegate
                                                } else {
                                                    // From the second flagged delegate on, the first
                                                    // one, still held in current, and every later one go
                                                    // onto the stack, which is allocated only when
                                                    // needed.
                                                    if (stack == null) {
                                                        stack = ObjectVector(arrayOfNulls<ModifierNode>(16))
                                                    }
                                                    if (current != null) {
                                                        stack.add(current)
                                                        current = null
                                                    }
                                                    stack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        // One flagged delegate is handled by continuing the loop
                                        // with current already set. With zero or several, the next
                                        // node comes from the stack.
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    // When the stack is empty or was never created, NodeUtils.pop
                                    // ends this walk and the chain scan moves on.
                                    current = NodeUtils.pop(stack)
                                }
                            }
                            // Stops early once no later chain entry carries the flag.
                            if ((head.aggregateKinds and 0x100) == 0) {
                                break
                            }
                            head = head.child
                        }
                    }
                }
                // The flag is cleared for every node that has observers, even when the state
                // checks above skipped the callbacks.
                node.needsPositionedDispatch = false
                val children: ObjectVector = node.children()
                val content = children.content
                val size: Int = children.size
                // Recursion goes one level per tree depth, so deep layout trees grow the call
                // stack to match.
                for (i in 0 until size) {
                    dispatchOnPositioned(content[i] as LayoutNode)
                }
            }
        }
    }
}
