package app.ads.placement

import android.app.Activity
import app.ads.AdPlacement
import app.ads.AdType
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import app.ui.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppOpenPlacementTest {

    /** A screen on the app's base, injected as every screen is. */
    class PlainScreen : BaseActivity()

    private val placer = Robolectric.buildActivity(PlainScreen::class.java).get().apply { injectOnce() }.adsManager

    @Test
    fun noAppOpenAdLoadsFromTheAdService() {
        val loader = placer.appOpenLoader
        loader.showListener = appopen.AppOpenShowListener { }
        loader.loadAd()
        placer.showPendingAd(Robolectric.buildActivity(Activity::class.java).get())

        assertFalse(loader.isAdAvailable())
        assertFalse(loader.isLoading)
        assertEquals(0, placer.adsStore.appOpenImpressionCount)
    }

    @Test
    fun aShownAppOpenAdIsCountedAndItsDismissalReported() {
        var shown: Activity? = null
        var callback: FullScreenContentCallback? = null
        var dismissed = false
        placer.appOpenLoader.currentAd = object : AppOpenAd() {
            override fun setFullScreenContentCallback(c: FullScreenContentCallback) { callback = c }
            override fun show(activity: Activity) { shown = activity; callback!!.onAdShowedFullScreenContent() }
        }
        placer.appOpenLoader.showListener = appopen.AppOpenShowListener { dismissed = true }
        placer.adsStore.incrementCount(AdType.APP_OPEN, AdPlacement.APP_OPEN_COLD_START)
        val activity = Robolectric.buildActivity(Activity::class.java).get()

        placer.showPendingAd(activity)
        callback!!.onAdDismissedFullScreenContent()

        assertTrue(shown === activity)
        assertEquals(1, placer.adsStore.appOpenImpressionCount)
        assertEquals(0, placer.adsStore.getCount(AdType.APP_OPEN, AdPlacement.APP_OPEN_COLD_START))
        assertTrue(placer.adsStore.lastAppOpenShownAt > 0)
        assertTrue(dismissed)
        assertNull(placer.appOpenLoader.currentAd)
    }
}
