package adsetup

/**
 * Gives the ad placer the activity an ad is shown over; [app.ads.placement.BannerAdPlacer] holds
 * two and reads neither yet.
 */
class ActivityProvider
