package adsetup

/**
 * The ad setup that [app.ads.placement.BannerAdPlacer] is built with; nothing in it is read yet.
 */
class AdSettings
