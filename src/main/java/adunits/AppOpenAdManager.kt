package adunits

import android.app.Activity
import android.content.Context
import android.util.Log
import appopen.AppOpenShowListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Keeps at most one loaded app-open ad in [currentAd] until it is shown; [showListener] is set
 * while a show is pending.
 */
class AppOpenAdManager(
    private val context: Context,
    val adUnitId: String
) {
    var currentAd: AppOpenAd? = null
    var isLoading = false
    var showListener: AppOpenShowListener? = null
    var pendingActivity: Activity? = null

    fun isAdAvailable(): Boolean = currentAd != null

    fun loadAd() {
        if (isLoading || isAdAvailable()) return
        isLoading = true
        AppOpenAd.load(context, adUnitId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                isLoading = false
                currentAd = ad
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                isLoading = false
                log("load failed: $error")
            }
        })
    }

    fun log(message: String) {
        Log.d("AppOpenAd", message)
    }
}
