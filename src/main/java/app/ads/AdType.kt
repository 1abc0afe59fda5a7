package app.ads

/** The kinds of ad the app shows; the ads store keys its counters by these names. */
enum class AdType {
    APP_OPEN,
    BANNER,
    INTERSTITIAL
}
