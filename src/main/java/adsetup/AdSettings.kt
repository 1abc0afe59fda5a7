package adsetup

import ai.taldatec.app.data.cache.manager.SubscriptionManager
import ai.taldatec.app.data.cache.store.AdsStore
import ai.taldatec.app.data.cache.store.ConfigStore
import adunits.RewardedAdManager
import javax.inject.Inject

/**
 * What decides whether an ad may be offered: the user's premium status, the server's rewarded cap
 * and the ad counters of [adsStore].
 */
class AdSettings @Inject constructor(
    val adsStore: AdsStore,
    private val configStore: ConfigStore,
    private val subscriptionManager: SubscriptionManager,
    val rewardedAdManager: RewardedAdManager
) {
    /** A missing user status counts as not premium. */
    fun isPremium(): Boolean = subscriptionManager.userStatus?.isPremium == true

    /**
     * Rewarded ads come from an ad service that this build does not reach, so none is offered and
     * no reward is ever earned.
     */
    fun rewardedEnabled(): Boolean = false

    /** No consent form is served with the ad stand-in, so ad requests are allowed. */
    fun canRequestAds(): Boolean = true

    /** Rewarded uses allowed a day, as the server's config sets it (never below 3). */
    fun dailyLimit(): Int = configStore.rewardedDailyCap
}
