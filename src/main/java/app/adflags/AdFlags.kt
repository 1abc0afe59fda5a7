package app.adflags

import app.ads.AdPlacement

/**
 * Which placements may show ads, and how often: a banner or an interstitial is shown on every
 * [AdConfig.bannerFrequency]-th or [AdConfig.interstitialFrequency]-th chance; an app-open ad from
 * the [AdConfig.minAppOpens]-th open.
 */
data class AdConfig(
    val enabledByPlacement: Map<AdPlacement, Boolean> = AdPlacement.entries.associateWith { true },
    val bannerFrequency: Int = 1,
    val interstitialFrequency: Int = 1,
    val minAppOpens: Int = 1
)

object AdFlags {
    val AD_CONFIG = AdConfig()

    /** The flags are part of the build, so they are always loaded. */
    val isLoaded = true
}
