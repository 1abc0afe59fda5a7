package app.ads.rewarded

import adunits.RewardedAdManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlin.jvm.internal.Ref

/**
 * Ends a rewarded ad: when it closes, [onRewarded] runs if the reward was earned, else
 * [onNotRewarded]; then [onLoadNext] asks for the next ad. A failure to show counts as not earned.
 */
class RewardedAdCallbacks(
    private val manager: RewardedAdManager,
    private val earned: Ref.BooleanRef,
    private val onRewarded: () -> Any?,
    private val onLoadNext: () -> Any?,
    private val onNotRewarded: () -> Any?
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        manager.showing = false
        if (earned.element) onRewarded() else onNotRewarded()
        onLoadNext()
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        manager.showing = false
        onNotRewarded()
        onLoadNext()
    }
}
