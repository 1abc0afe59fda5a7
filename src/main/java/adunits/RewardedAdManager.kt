package adunits

import com.google.android.gms.ads.rewarded.RewardedAd
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps at most one loaded rewarded ad in [ad]; [showing] is set while one is on screen.
 */
@Singleton
class RewardedAdManager @Inject constructor() {
    var ad: RewardedAd? = null
    var showing: Boolean = false

    /** The rewarded ad unit is not named anywhere in the app, so nothing is requested. */
    fun load() {}
}
