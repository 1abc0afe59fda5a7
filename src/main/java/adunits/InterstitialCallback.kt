package adunits

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * An interstitial is shown once: when it closes or fails to show, it is dropped, the next one is
 * loaded and [onDone] runs.
 */
class InterstitialCallback(
    private val manager: InterstitialAdManager,
    private val onDone: () -> Unit
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        manager.interstitialAd = null
        manager.load()
        onDone()
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        manager.interstitialAd = null
        manager.load()
        onDone()
    }
}
