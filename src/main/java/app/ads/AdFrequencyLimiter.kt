/*
 * Decides whether a banner may be shown at a placement: premium status, the placement flag in
 * AdFlags.AD_CONFIG and store-level disables are checked first, and then a per-placement count
 * kept in the store is applied. The count changes only when all those checks pass.
 */
package app.ads

import ai.taldatec.app.data.cache.store.AdsStore
import app.adflags.AdFlags

/**
 * Controls how often a **banner** impression is allowed (see [AdFlags.AD_CONFIG]).
 */
class AdFrequencyLimiter(
    @JvmField val store: AdsStore,
    val isPremiumCheck: () -> Boolean,
    val timeProvider: () -> Any?
) {
    val config = AdFlags

    fun shouldShowAd(placement: AdPlacement): Boolean {
        if (isPremiumCheck()) return false

        val adConfig = config.AD_CONFIG
        // A placement missing from the map counts as disabled.
        val placementEnabled = adConfig.enabledByPlacement[placement] ?: false
        if (!placementEnabled) return false

        if (store.adsDisabled || store.isPlacementDisabled(placement.name)) {
            return false
        }

        val type = AdType.BANNER
        // A frequency of zero or below becomes 1, so every call that passes the checks shows. With
        // a frequency of 3, counts 0 and 1 return false and increment, while count 2 gives 2+1>=3,
        // so it shows and resets to start the cycle again.
        val requiredCount = when {
            adConfig.bannerFrequency <= 0 -> 1
            else -> adConfig.bannerFrequency
        }

        val currentCount = store.getCount(type, placement)
        val shouldShow = (currentCount + 1) >= requiredCount

        if (shouldShow) {
            store.resetCount(type, placement)
        } else {
            store.incrementCount(type, placement)
        }
        return shouldShow
    }
}
