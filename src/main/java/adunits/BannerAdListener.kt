package adunits

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Runs [onLoaded] when the banner has loaded; a banner that failed is hidden and [onFailed] runs.
 * [kind] tells the callers apart (0 the ad placer).
 */
class BannerAdListener(
    private val adView: AdView,
    private val onLoaded: () -> Any?,
    private val onFailed: (LoadAdError) -> Unit,
    private val kind: Int
) : AdListener() {
    override fun onAdLoaded() {
        onLoaded()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        adView.visibility = View.GONE
        onFailed(error)
    }
}
