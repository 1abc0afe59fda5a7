package app.callbacks

/** The home's dynamic slot, shown by the dashboard tab whose tag is [id]. */
enum class HomeSection(val id: Int) {
    UPCOMING_SCHEDULE(0),
    RECENT_ACTIVITY(1),
    LATEST_TASKS(2)
}
