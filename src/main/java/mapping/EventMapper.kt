package mapping

/**
 * Maps ad events for [app.ads.placement.BannerAdPlacer]; nothing in it is read yet.
 */
class EventMapper
