/*
 * Runs when the user picks the rewarded-ad offer on the paywall. It repeats the ad configuration
 * checks, then shows the manager's loaded rewarded ad from the given activity. RewardedAdCallbacks
 * gets the shared outcome flag, a step that counts today's usage, marks the show time and runs the
 * follow-up action built at the start, and the cancelled-toast handler. Each refusal ends in a
 * toast, either the cancelled message or a try-later one.
 */
package app.premium

import ai.taldatec.app.R
import ai.taldatec.app.data.remote.models.iap.Entitlement
import android.app.Activity
import android.content.Context
import app.actions.ActionCallback
import app.dialog.showToast
import app.paywall.ActionStyle
import app.ads.rewarded.RewardedAdCallbacks
import renritia.CacheEntry
import kotlin.jvm.internal.Ref

class RewardedUnlockAction(
    val gate: PremiumGate,
    val activity: Activity,
    val key: String,
    val request: CacheEntry?,
    val onClosed: ActionCallback?,
    val entitlement: Entitlement?,
    val context: Context,
    val style: ActionStyle
) : ActionCallback {
    override fun invoke() {
        val conflators = RewardUnlockAction(gate, key, request, onClosed, entitlement, context, style)
        val setDefaultHandler = { showToast(context, context.getString(R.string.msg_action_cancelled)) }
        val dispatcherFactory = {}
        val adContext = gate.cache.adConfig
        // These are the same premium, rewarded-enabled and ads-disabled checks made when the offer
        // was built, and failing any gives the cancelled toast.
        if (!adContext.isPremium() && adContext.rewardedEnabled()) {
            val adManager = adContext.adsStore
            if (adManager.adsDisabled) {
                setDefaultHandler.invoke()
                return
            }
            val degree = adContext.dailyLimit()
            // The limit is again raised to at least 1; with no views left today the user gets the
            // try-later toast instead.
            if (!adManager.canUseRewardedToday(degree.coerceAtLeast(1))) {
                val string = context.getString(R.string.ads_not_loaded_try_again_later)
                showToast(context, string)
                return
            }
            val cachedAd = adContext.rewardedAdManager
            val rewardedAd = cachedAd.ad
            if (rewardedAd != null) {
                val registry = {
                    adManager.incrementRewardedUsageToday()
                    adManager.markRewardedShownNow()
                    conflators.invoke()
                }
                // The showing flag stops a second tap from presenting an ad already on screen, and
                // the ad is removed from the manager before showing so it is used only once.
                if (cachedAd.showing) {
                    setDefaultHandler.invoke()
                    return
                }
                cachedAd.showing = true
                cachedAd.ad = null
                val outcome = Ref.BooleanRef()
                rewardedAd.fullScreenContentCallback = RewardedAdCallbacks(
                    cachedAd,
                    outcome,
                    registry,
                    dispatcherFactory,
                    setDefaultHandler
                )
                // The reward callback only sets outcome, which is shared with RewardedAdCallbacks.
                rewardedAd.show(activity) { outcome.element = true }
            } else {
                // With no ad ready, a load is started and the user sees the cancelled toast; a
                // later tap can use the ad once the manager holds it.
                cachedAd.load()
                setDefaultHandler.invoke()
            }
            return
        }
        setDefaultHandler.invoke()
    }
}
