package review

/**
 * When the app may ask for a review: after [minAppOpens] opens and [minDaysSinceFirstOpen] days
 * of use, at most [maxPromptsPerYear] times a calendar year, [cooldownDays] apart, once a version.
 */
data class ReviewConfig(
    val minAppOpens: Int = 3,
    val minDaysSinceFirstOpen: Int = 3,
    val cooldownDays: Int = 90,
    val maxPromptsPerYear: Int = 3
)
