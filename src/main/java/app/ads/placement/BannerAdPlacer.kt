/*
 * Decides whether banner, interstitial and pending app-open ads are shown, and shows them. Banners
 * reuse an AdView at the container's first child and keep per-view tags, so each view is
 * configured once and has one load in flight. The frequency limiter gates each banner show, and
 * its store holds the per-placement interstitial counters. Interstitials show only when the
 * counter reaches the configured frequency and an ad is already loaded; otherwise the counter
 * grows or a load starts. App-open ads are taken once from the loader's pending slot.
 */
package app.ads.placement

import app.ads.AdFrequencyLimiter
import app.ads.AdPlacement
import app.ads.AdType
import adsetup.ActivityProvider
import adsetup.AdSettings
import adunits.AdRequester
import adunits.AppOpenAdManager
import adunits.BannerAdListener
import adunits.BannerAdManager
import adunits.InterstitialAdManager
import adunits.InterstitialCallback
import adunits.RewardedAdManager
import ai.taldatec.app.data.cache.store.AdsStore
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import mapping.EventMapper
import app.ui.BaseActivity

class BannerAdPlacer(
    val adConfig: AdSettings,
    val callback: () -> Unit,
    @JvmField val frequencyLimiter: AdFrequencyLimiter,
    val adsStore: AdsStore,
    val interstitialAdManager: InterstitialAdManager,
    val bannerAdManager: BannerAdManager,
    val adRequester: AdRequester,
    val rewardedAdManager: RewardedAdManager,
    val bindingInitializer: ActivityProvider,
    val secondBindingInitializer: ActivityProvider,
    val eventMapper: EventMapper,
    val appOpenLoader: AppOpenAdManager
) {
    fun showBanner(
        activity: BaseActivity,
        placement: AdPlacement,
        container: ViewGroup,
        width: Int?,
        shouldShow: () -> Boolean,
        onLoaded: () -> Unit,
        onFallback: () -> Unit
    ) {
        // Reuses an AdView already at index 0, so repeated calls on one container keep its tags
        // and loaded ad; otherwise a new one is appended to the container.
        val adView = if (container.childCount > 0 && container.getChildAt(0) is AdView) {
            container.getChildAt(0) as AdView
        } else {
            AdView(activity).also { container.addView(it) }
        }

        // The caller's gate is checked before the limiter, and the view is created even when
        // nothing will show, so that it can be hidden.
        if (!shouldShow()) {
            adView.visibility = View.GONE
            onFallback()
            return
        }

        // A false result here hides the view and falls back, just as a false shouldShow does.
        val canShow = frequencyLimiter.shouldShowAd(placement)

        if (canShow) {
            val onAdShown = BannerShowAction(this, placement, shouldShow, onLoaded, adView, onFallback)
            // On failure the requested tag is cleared before falling back.
            val onAdFailed = { _: LoadAdError -> adView.setTag(2131362987, false); onFallback() }

            // View tags: whether the banner was already set up, and whether a load was already requested
            var isConfigured = adView.getTag(2131362986) as? Boolean == true
            var isHidden = adView.getTag(2131362987) as? Boolean == true

            // The unit id and size are applied only on first use of the view; width goes to
            // BannerAdManager.getAdSize as given, possibly null.
            if (!isConfigured) {
                adView.adUnitId = bannerAdManager.adUnitId
                adView.setAdSize(BannerAdManager.getAdSize(activity, width))
                adView.setTag(2131362986, true)
            }

            // One pending or loaded request per AdView. Once the tag is set, later calls show the
            // loaded banner; a failed load clears the tag so the next call requests again.
            if (isHidden) {
                // While the earlier request is still loading nothing happens here, and neither
                // callback runs.
                if (!adView.isLoading) {
                    adView.visibility = View.VISIBLE
                    onLoaded()
                }
            } else {
                // The tag is set before loadAd, so an immediate second call does not start a
                // second request.
                adView.setTag(2131362987, true)
                adView.setAdListener(BannerAdListener(adView, onAdShown, onAdFailed, 0))
                adView.loadAd(AdRequest.Builder().build())
            }
        } else {
            adView.visibility = View.GONE
            onFallback()
        }
    }

    fun showInterstitial(activity: Activity, placement: AdPlacement) {
        val isPremium = frequencyLimiter.isPremiumCheck.invoke()
        val store = frequencyLimiter.store

        // Premium users never see an interstitial; a placement that is not enabled in config,
        // disabled in the store, or blocked by adsDisabled also yields false and falls through to
        // counting.
        val shouldShowInterstitial = if (isPremium) {
            false
        } else {
            val config = frequencyLimiter.config.AD_CONFIG
            if (config.enabledByPlacement[placement] != true || store.adsDisabled || store.isPlacementDisabled(placement.name)) {
                false
            } else {
                // The counter counts skipped calls. With interstitialFrequency 3, counts 0 and 1
                // only increment, and at count 2 the check 3 >= 3 passes. A frequency of 0 or
                // below is raised to 1, so every call qualifies.
                val current = store.getCount(AdType.INTERSTITIAL, placement)
                (current + 1) >= config.interstitialFrequency.coerceAtLeast(1)
            }
        }

        if (shouldShowInterstitial) {
            val ad = interstitialAdManager.interstitialAd
            if (ad != null) {
                val onDone = {}
                if (ad != null) {
                    ad.setFullScreenContentCallback(InterstitialCallback(interstitialAdManager, onDone))
                    ad.show(activity)
                } else {
                    interstitialAdManager.load()
                }
                // Bookkeeping runs right after show is called: the placement counter restarts at
                // zero and the global impression count and timestamps are updated.
                store.resetCount(AdType.INTERSTITIAL, placement)
                store.interstitialImpressionCount = store.interstitialImpressionCount + 1
                store.lastInterstitialShownAt = System.currentTimeMillis()
                store.setLastShownNow(AdType.INTERSTITIAL, placement)
                return
            } else {
                // With no loaded ad a load starts, but the counter is neither reset nor
                // incremented, so the next call qualifies again.
                interstitialAdManager.load()
                return
            }
        }

        // Reached when not showing: the skip is counted, and an ad is preloaded if none is held.
        store.incrementCount(AdType.INTERSTITIAL, placement)
        if (interstitialAdManager.interstitialAd == null) {
            interstitialAdManager.load()
        }
    }

    /**
     * Shows the app-open ad whose show is pending (the loader's show listener is set), if one has
     * loaded; otherwise nothing is shown.
     */
    fun showPendingAd(activity: Activity) {
        // Both a show listener and a loaded ad are needed; if either is missing the loader is left
        // untouched.
        val listener = appOpenLoader.showListener ?: return
        val ad = appOpenLoader.currentAd ?: return
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                AdCallback(this@BannerAdPlacer, 0).invoke()
            }

            override fun onAdDismissedFullScreenContent() {
                listener.onDismissed()
            }
        })
        // The slot is cleared before show, so a repeated call returns early; the listener is still
        // reached through the callback's captured copy.
        appOpenLoader.currentAd = null
        appOpenLoader.showListener = null
        ad.show(activity)
    }

    /** A shown app-open ad was dismissed: the next one is loaded. */
    fun onAppOpenDismissed() {
        appOpenLoader.loadAd()
    }
}
