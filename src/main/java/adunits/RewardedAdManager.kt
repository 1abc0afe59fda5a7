package adunits

/**
 * The rewarded ad unit of [app.ads.placement.BannerAdPlacer]; nothing in it is read yet.
 */
class RewardedAdManager
