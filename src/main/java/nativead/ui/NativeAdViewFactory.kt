/*
 * Builds a NativeAdView from a layout and fills its text, media and call-to-action views from a
 * NativeAd, hiding any view whose asset is missing. Visual settings come from an optional
 * attribute map, read both directly and through OptionsParser. Up to three looping animations can
 * be set up: a call-to-action animation, a front/back card flip and a stacked-icon animation. Each
 * animation is controlled by an options flag, a repeat count and a delay. Its state lives in Ref
 * holders that are shared by a runnable, an attach listener and a starter.
 */
package nativead.ui

import adapi.NativeAdViewCreator
import adoptions.OptionsParser
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import ctaanim.AttachScheduler
import flipanim.FlipScheduler
import kotlin.jvm.internal.Ref
import kotlin.math.max
import viewattach.ViewAttachListener

class NativeAdViewFactory(
    val layoutInflater: LayoutInflater
) : NativeAdViewCreator {

    /**
     * The caller may pass null attributes. The same attrs map is handed to every TextStyler call
     * and to the badge fill lookup, so one key can affect several views.
     */
    override fun createNativeAdView(nativeAd: NativeAd, attributes: Map<String, Any?>?): NativeAdView {
        // Inflating with a null parent means the layout params written on the root element in the
        // layout file are not applied here. The caller sizes the view when it adds it.
        val root = layoutInflater.inflate(R.layout.view_native_ad, null) as NativeAdView
        val attrs = attributes.orEmpty()
        val options = OptionsParser.parse(attrs)

        TextStyler.applyBaseStyle(root, attrs, 18f)

        root.mediaView = root.findViewById<MediaView>(R.id.ad_media)
        root.mediaView?.setMediaContent(nativeAd.mediaContent)

        root.headlineView = root.findViewById(R.id.ad_headline)
        (root.headlineView as TextView).text = nativeAd.headline
        TextStyler.applyHeadlineStyle((root.headlineView as TextView), attrs)

        root.bodyView = root.findViewById(R.id.ad_body)
        // A null body hides the view. An empty but non-null body still shows it, with no text,
        // unlike the card body further down, which skips blank text.
        nativeAd.body?.let {
            root.bodyView?.visibility = View.VISIBLE
            (root.bodyView as TextView).text = it
            TextStyler.applyBodyStyle((root.bodyView as TextView), attrs)
        } ?: run {
            root.bodyView?.visibility = View.GONE
        }

        root.callToActionView = root.findViewById(R.id.ad_call_to_action)
        nativeAd.callToAction?.let {
            root.callToActionView?.visibility = View.VISIBLE
            val button = root.callToActionView as Button
            button.text = it
            TextStyler.applyButtonStyle(button, attrs, 12)
            TextStyler.applySingleLine(button)
        } ?: run {
            root.callToActionView?.visibility = View.GONE
        }

        // The icon, stars, store and price asset views are always hidden. Rating, store and price
        // are shown instead in the meta row, and the icon is drawn into the ad_icon_front and
        // ad_icon_back containers.
        root.iconView = root.findViewById(R.id.ad_icon)
        root.iconView?.visibility = View.GONE

        root.starRatingView = root.findViewById(R.id.ad_stars)
        root.starRatingView?.visibility = View.GONE

        root.storeView = root.findViewById(R.id.ad_store)
        root.storeView?.visibility = View.GONE

        root.priceView = root.findViewById(R.id.ad_price)
        root.priceView?.visibility = View.GONE

        root.advertiserView = root.findViewById(R.id.ad_advertiser)
        nativeAd.advertiser?.let {
            root.advertiserView?.visibility = View.VISIBLE
            val advertiser = root.advertiserView as TextView
            advertiser.text = it
            TextStyler.applyTextStyle(
                advertiser,
                "nativeAdAdvertiserFontSizeSp",
                "nativeAdAdvertiserFontWeight",
                "nativeAdAdvertiserColor",
                "#303030",
                14f,
                400,
                attrs,
            )
        } ?: run {
            root.advertiserView?.visibility = View.GONE
        }

        // setNativeAd is called only after every asset view has been assigned above, so the ad is
        // bound to the final set of asset views.
        root.setNativeAd(nativeAd)

        val badge = root.findViewById<TextView?>(R.id.ad_sponsored_badge)
        if (badge != null) {
            // A null or blank advertiser, such as "  ", falls back to the literal "Sponsored".
            val text = nativeAd.advertiser?.takeIf { it.isNotBlank() } ?: "Sponsored"
            badge.text = text

            val density = badge.resources.displayMetrics.density

            // Fill color comes from the card fill option, falling back to white.
            val fillHex = (attrs["nativeAdCardFillColor"] as? String)
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
                ?: "#FFFFFF"

            // Color.parseColor throws IllegalArgumentException for text it cannot read, such as
            // "#GGG". Such a value falls back to white instead of failing view creation.
            val fillColor = try {
                Color.parseColor(fillHex)
            } catch (_: IllegalArgumentException) {
                Color.WHITE
            }

            // Pill background: fully rounded corners + solid fill + black border
            val pill = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 120f * density     // Large value = fully rounded
                setColor(fillColor)               // Use card fill color
                // Border width ~1dp, color black
                val strokePx = (1f * density).toInt().coerceAtLeast(1)
                setStroke(strokePx, Color.BLACK)
            }

            badge.background = pill
            badge.setTextColor(Color.BLACK)

            // Apply the shared text style
            TextStyler.applySingleLine(badge)
        }


        // The card headline, meta row, card body and ad_cta views are optional in the layout. Each
        // uses a safe call and is skipped when the layout does not include it.
        root.findViewById<TextView>(R.id.ad_card_headline)?.apply {
            text = nativeAd.headline
            TextStyler.applyHeadlineStyle(this, attrs)
        }

        root.findViewById<LinearLayout>(R.id.ad_meta_row)?.let { meta ->
            val rating = nativeAd.starRating?.let { "Rating %.1f".format(it) }
            val store = nativeAd.store?.takeIf { it.isNotBlank() }
            val price = nativeAd.price?.takeIf { it.isNotBlank() }

            val parts = listOfNotNull(rating, store, price)
            val metaInfo = root.findViewById<TextView>(R.id.ad_meta_info)

            // The row stays hidden if nothing is left to show or if the ad_meta_info text view is
            // missing, even when parts has entries.
            if (parts.isNotEmpty() && metaInfo != null) {
                meta.visibility = View.VISIBLE
                metaInfo.visibility = View.VISIBLE
                metaInfo.text = parts.joinToString(" \u2022 ")
                TextStyler.applyBodyStyle(metaInfo, attrs)
            } else {
                meta.visibility = View.GONE
                metaInfo?.visibility = View.GONE
            }
        }

        root.findViewById<TextView>(R.id.ad_card_body)?.apply {
            // The card body prefers a non-blank body and otherwise shows the advertiser name. It
            // is hidden only when both are null or blank.
            val bodyText = nativeAd.body?.takeIf { it.isNotBlank() }
                ?: nativeAd.advertiser?.takeIf { it.isNotBlank() }
            if (bodyText == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = bodyText
                TextStyler.applyBodyStyle(this, attrs)
            }
        }

        root.findViewById<Button>(R.id.ad_cta)?.apply {
            val cta = nativeAd.callToAction?.takeIf { it.isNotBlank() }
            if (cta == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = cta
                // This button is made non-clickable and non-focusable, so it does not take clicks
                // or focus itself.
                isClickable = false
                isFocusable = false
                TextStyler.applyButtonStyle(this, attrs, 12)
                TextStyler.applySingleLine(this)
            }
        }

        run {
            // The list can contain nulls when a view is missing. Only the first non-null entry is
            // used to decide when to start, but the whole list is passed on to the animation.
            val ctaAnimTargets = listOf(
                root.callToActionView,
                root.findViewById<Button>(R.id.ad_cta)
            )

            if (options.ctaEnabled && options.ctaRepeatCount > 0) {
                val primary = ctaAnimTargets.filterNotNull().firstOrNull()
                if (primary != null) {
                    // A delay below one second is raised to one: 0 becomes 1000 ms and 3 becomes
                    // 3000 ms.
                    val delaySeconds = max(1, options.ctaDelaySeconds)
                    val delayMs = delaySeconds * 1000L
                    // The started flag is shared by the direct start path and the attach listener,
                    // so both see the same state.
                    val started = Ref.BooleanRef()
                    val attachListener = CtaAttachListener(
                        options.ctaRepeatCount,
                        delayMs,
                        primary,
                        ctaAnimTargets,
                        started,
                    )
                    // Start right away when attached, otherwise once the view gets attached.
                    if (primary.isAttachedToWindow) {
                        // If the view is already attached, no attach event will come to trigger
                        // the start, so the animation is started directly and the listener built
                        // above is not registered.
                        AttachScheduler.start(
                            options.ctaRepeatCount,
                            delayMs,
                            primary,
                            ctaAnimTargets,
                            started,
                        )
                    } else {
                        primary.addOnAttachStateChangeListener(attachListener)
                    }
                }
            }
        }

        val flipContainer = root.findViewById<View?>(R.id.ad_flip_container)
        val frontOverlay = root.findViewById<View?>(R.id.ad_content_front)
        val backOverlay = root.findViewById<View?>(R.id.ad_content_back)

        // The flip is set up only when all three flip views exist and the repeat count is
        // positive. Otherwise the overlays keep their layout state.
        if (options.flipEnabled &&
            flipContainer != null &&
            frontOverlay != null &&
            backOverlay != null &&
            options.flipRepeatCount > 0
        ) {
            val handler = Handler(Looper.getMainLooper())
            val stage = Ref.IntRef()
            val delayRunnable = Ref.ObjectRef<Runnable?>()
            val running = Ref.BooleanRef()
            val pausedForResume = Ref.BooleanRef()
            val pivotAssigned = Ref.BooleanRef()

            val delaySecondsForFlip = max(1, options.flipDelaySeconds)

            // A larger camera distance reduces perspective stretching while the views rotate
            // around the Y axis. At density 3 this gives 24000.
            flipContainer.cameraDistance =
                flipContainer.resources.displayMetrics.density * 8000f

            frontOverlay.visibility = View.VISIBLE
            frontOverlay.alpha = 1f
            frontOverlay.rotationY = 0f
            // The back face starts visible but transparent and already turned 180 degrees, so it
            // faces away until a flip brings it round. The front starts flat and opaque.
            backOverlay.visibility = View.VISIBLE
            backOverlay.alpha = 0f
            backOverlay.rotationY = 180f

            val runnableRef = Ref.ObjectRef<Runnable?>()
            val delayMsForFlip = delaySecondsForFlip * 1000L

            // The listener receives runnableRef while its element is still null. The runnable is
            // stored on the next step, before FlipScheduler.start is called.
            val attachListener = FlipAttachListener(
                running,
                pausedForResume,
                flipContainer,
                handler,
                runnableRef,
                delayMsForFlip,
                delayRunnable,
            )
            flipContainer.addOnAttachStateChangeListener(attachListener)

            // The runnable receives runnableRef, the attach listener and the same Ref flags that
            // were given to the listener. All of them therefore read and change one shared stage,
            // running state and pending delay.
            runnableRef.element = FlipRunnable(
                options.flipRepeatCount,
                delayMsForFlip,
                handler,
                flipContainer,
                frontOverlay,
                backOverlay,
                attachListener,
                running,
                pivotAssigned,
                stage,
                delayRunnable,
                runnableRef,
            )

            FlipScheduler.start(
                running,
                pausedForResume,
                flipContainer,
                handler,
                runnableRef,
                delayMsForFlip,
            )
        }

        run {
            val placement = Placement.FEED
            // The containers list may have zero, one or two entries. Icons are created only for
            // the containers that exist.
            val containers = listOfNotNull(
                root.findViewById<FrameLayout>(R.id.ad_icon_front),
                root.findViewById<FrameLayout>(R.id.ad_icon_back),
            )

            if (options.iconEnabled) {
                val drawable = nativeAd.icon?.drawable
                if (drawable != null) {
                    val density = root.resources.displayMetrics.density
                    // The icon size is 24dp converted to pixels and truncated, so density 2.75
                    // gives 66 px.
                    val baseSize = 24f * density
                    val basePadding = 0f * density
                    val sizePx = baseSize.toInt()
                    val paddingPx = basePadding.toInt()

                    // When the drawable has no constant state, both icon views share the same
                    // drawable instance.
                    val icons = containers.map { parent ->
                        ImageView(parent.context).apply {
                            // Each icon view gets its own drawable copy when the drawable supports it.
                            val copy = drawable.constantState?.newDrawable()?.mutate() ?: drawable
                            setImageDrawable(copy)
                            scaleType = ImageView.ScaleType.FIT_CENTER
                            setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
                            elevation = 8f * density
                            isClickable = false
                            isFocusable = false
                        }
                    }

                    // Icons are created by mapping over containers, so index i of icons belongs to
                    // containers[i].
                    icons.forEachIndexed { index, iconView ->
                        val parent = containers[index]
                        val lp = FrameLayout.LayoutParams(sizePx, sizePx, Gravity.TOP or Gravity.CENTER_HORIZONTAL)
                        lp.topMargin = paddingPx
                        lp.marginEnd = paddingPx
                        parent.addView(iconView, lp)
                    }

                    if (options.stackEnabled && options.stackRepeatCount > 0 && icons.isNotEmpty()) {
                        val handler = Handler(Looper.getMainLooper())
                        val stage = Ref.IntRef()
                        val running = Ref.BooleanRef()
                        val pausedForResume = Ref.BooleanRef()

                        val stackDelaySeconds = max(1, options.stackDelaySeconds)
                        val stackDelayMs = stackDelaySeconds * 1000L

                        val runnableRef = Ref.ObjectRef<Runnable?>()

                        val attachListener = StackAttachListener(
                            running,
                            pausedForResume,
                            icons,
                            handler,
                            runnableRef,
                            stackDelayMs,
                        )

                        // One listener is registered on every icon view, so attach events from any
                        // of them reach the same shared state.
                        icons.forEach { child ->
                            child.addOnAttachStateChangeListener(attachListener)
                        }

                        // As with the flip, the runnable is stored in runnableRef only after the
                        // listener has been created. StackAnimator.start then receives the filled
                        // ref.
                        runnableRef.element = StackRunnable(
                            running,
                            icons,
                            handler,
                            stage,
                            options.stackRepeatCount,
                            runnableRef,
                            stackDelayMs,
                            attachListener,
                        )

                        StackAnimator.start(
                            running,
                            pausedForResume,
                            icons,
                            handler,
                            runnableRef,
                            stackDelayMs,
                        )
                    }
                }
            }
        }

        // This listener is added to the root whatever options were set.
        root.addOnAttachStateChangeListener(ViewAttachListener(root, 3))

        return root
    }
}
