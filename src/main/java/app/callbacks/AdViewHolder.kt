package app.callbacks

import ai.taldatec.app.R
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.ui.input.EventViewHolder
import app.ads.AdPlacement
import app.ads.placement.BannerAdPlacer
import app.ui.BaseActivity
import app.ui.binding.ViewAdBinding
import com.google.android.gms.ads.AdView
import com.google.android.material.card.MaterialCardView

/**
 * A row hosting one banner AdView that is created once and reused across loads.
 */
class AdViewHolder(
    context: Context,
    parent: ViewGroup
) : EventViewHolder(
    context, LayoutInflater.from(context).inflate(R.layout.view_ad, parent, false) as FrameLayout, -7, false
) {
    // Binds the required child views, failing with the resource name of the first one that is missing
    val binding: ViewAdBinding = itemView.let { view ->
        var id = R.id.banner_container
        val bannerContainer = ViewBindings.findChildViewById<MaterialCardView>(view, id)
        if (bannerContainer != null) {
            id = R.id.container
            val adIndicator = ViewBindings.findChildViewById<LinearLayout>(view, id)
            if (adIndicator != null) {
                return@let ViewAdBinding(view as FrameLayout, bannerContainer, adIndicator)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    var state = BannerState.IDLE
    private val refreshIntervalMs = 30_000L // 30 seconds
    private var loadCount = 0
    private var lastLoadTime = 0L
    private val adView = AdView(context) // Create AdView once

    init {
        // Add adView to container once
        binding.bannerAdContainer.addView(adView)
    }

    /**
     * Hides both the indicator and the whole row; loadAd calls this first, so nothing shows until
     * a result arrives.
     */
    fun hideAd() {
        binding.adIndicator.visibility = View.GONE
        itemView.visibility = View.GONE
    }


    fun loadAd(
        activity : Activity,
        placer: BannerAdPlacer,
        placement: AdPlacement
    ) {
        state = BannerState.LOADING
        lastLoadTime = System.currentTimeMillis()
        hideAd()

        // Each call takes a new token. onHide acts only for the latest call while still LOADING,
        // so callbacks from an older request are ignored.
        val token = ++loadCount

        // Start plus end margin of the container, for example 16 + 16 = 32, is used to size the
        // adaptive banner. Missing margin params count as 0.
        val horizontalMargins =
            ((binding.bannerAdContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) +
                ((binding.bannerAdContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)

        val onLoaded = {
            binding.bannerAdContainer.visibility = View.VISIBLE
            binding.adIndicator.visibility = View.VISIBLE
            itemView.visibility = View.VISIBLE
            state = BannerState.SHOWN
        }

        val onHide = {
            if (state == BannerState.LOADING && token == loadCount) {
                binding.bannerAdContainer.visibility = View.GONE
                state = BannerState.IDLE
            }
        }

        // The placer loads the banner into the holder's AdView (child 0 of the container) once,
        // sized to the screen's width less the container's margins; a placement the frequency gate
        // refuses, or a failed load, hides it and resets the state through onHide.
        val metrics = activity.resources.displayMetrics
        val widthDp = ((metrics.widthPixels - horizontalMargins) / metrics.density).toInt()
        placer.showBanner(activity as BaseActivity, placement, binding.bannerAdContainer, widthDp, { true }, onLoaded, onHide)
    }
}
