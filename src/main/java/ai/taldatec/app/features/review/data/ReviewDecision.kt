/*
 * Possible answers to whether a review prompt may be shown: one go-ahead, four waits and one
 * opt-out.
 */
package ai.taldatec.app.features.review.data

enum class ReviewDecision {
    OK_TO_PROMPT,
    WAIT_NOT_ENOUGH_USAGE,
    WAIT_COOLDOWN_ACTIVE,
    WAIT_VERSION_ALREADY_PROMPTED,
    WAIT_ANNUAL_CAP_REACHED,
    DISABLED_USER_OPT_OUT
}
