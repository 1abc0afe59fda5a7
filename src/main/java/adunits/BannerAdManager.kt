package adunits

import android.app.Activity
import com.google.android.gms.ads.AdSize

/**
 * The banner ad unit.
 */
class BannerAdManager(val adUnitId: String) {
    companion object {
        /**
         * An anchored banner as wide as [width] dp, or as the screen when [width] is null.
         */
        fun getAdSize(activity: Activity, width: Int?): AdSize {
            val metrics = activity.resources.displayMetrics
            val widthDp = width ?: (metrics.widthPixels / metrics.density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp)
        }
    }
}
