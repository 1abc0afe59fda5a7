package adunits

/**
 * Requests ads for [app.ads.placement.BannerAdPlacer]; nothing in it is read yet.
 */
class AdRequester
