package app.callbacks

/** Where a feed banner's load stands. */
enum class BannerState {
    IDLE,
    LOADING,
    SHOWN,
    FAILED
}
