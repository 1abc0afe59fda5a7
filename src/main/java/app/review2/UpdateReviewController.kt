package app.review2

import ai.taldatec.app.data.cache.store.ReviewStore
import ai.taldatec.app.features.review.data.ReviewDecision
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.pm.PackageInfoCompat
import app.review.ReviewHelperFactory
import app.review.ReviewRequestCoroutine
import app.review3.ManagerFactory
import java.util.Calendar
import kotlinx.coroutines.launch
import review.ReviewConfig
import review.ReviewPolicyManager

class UpdateReviewController(
    val activity: AppCompatActivity,
    val config: ReviewConfig,
    updateHelperFactory: ManagerFactory,
    reviewHelperFactory: ReviewHelperFactory,
    val reviewPolicyManager: ReviewPolicyManager,
    reviewStore: ReviewStore,
) {
    /**
     * All four flags start false. startUpdateFlow sets flowStarted, and flowFinished once the
     * update check has answered; maybePrompt sets reviewRequested, and reviewFinished once the
     * review flow has run to its end.
     */
    var reviewRequested = false
    var reviewFinished = false
    var flowStarted = false
    var flowFinished = false

    /** Set when the activity is destroyed: the controller asks for nothing after that. */
    var destroyed = false

    /** Set while the review prompt waits for the activity's next resume. */
    var deferred = false

    /**
     * Both helpers are created once, at construction, from the same activity.
     */
    val updateHelper = updateHelperFactory.create(activity)
    val reviewHelper = reviewHelperFactory.create(activity)

    /** The installed app's version code, which a prompt is recorded under. */
    val versionCode: Int =
        PackageInfoCompat.getLongVersionCode(activity.packageManager.getPackageInfo(activity.packageName, 0)).toInt()

    // Starts the update check once; success and failure both end the flow.
    fun startUpdateFlow() {
        // A second call after the flow has started or finished returns here, so only one update
        // request is ever made.
        if (flowStarted || flowFinished) return
        flowStarted = true

        val task = updateHelper.manager.appUpdateInfo
        task.addOnSuccessListener { info ->
            flowFinished = true
            updateHelper.onUpdateInfo(info)
        }.addOnFailureListener { flowFinished = true }
    }

    /** Whether the review may be asked for now, by [config] over the counters of the review store. */
    fun decision(now: Long = System.currentTimeMillis()): ReviewDecision {
        val store = reviewPolicyManager.reviewStore
        val day = 24 * 3600_000L
        return when {
            store.doNotAskAgain -> ReviewDecision.DISABLED_USER_OPT_OUT
            store.appOpenCount < config.minAppOpens ||
                now - store.firstOpenAt < config.minDaysSinceFirstOpen * day -> ReviewDecision.WAIT_NOT_ENOUGH_USAGE
            store.lastPromptedVersionCode == versionCode -> ReviewDecision.WAIT_VERSION_ALREADY_PROMPTED
            store.lastReviewPromptAt != 0L && now - store.lastReviewPromptAt < config.cooldownDays * day ->
                ReviewDecision.WAIT_COOLDOWN_ACTIVE
            store.promptsYearEpoch == Calendar.getInstance().get(Calendar.YEAR) &&
                store.promptsThisYear >= config.maxPromptsPerYear -> ReviewDecision.WAIT_ANNUAL_CAP_REACHED
            else -> ReviewDecision.OK_TO_PROMPT
        }
    }

    /**
     * Asks for a review when [decision] allows it: the prompt is recorded and counted for the
     * current year, then the review flow is launched (without the Play Store, Play's stand-in runs it
     * and shows nothing).
     */
    fun maybePrompt() {
        if (destroyed || decision() != ReviewDecision.OK_TO_PROMPT) return
        reviewRequested = true
        val reviewStore = reviewPolicyManager.reviewStore
        // The timestamp and version are stored before the review request is launched, so this
        // prompt is recorded whatever the request's outcome.
        reviewStore.lastReviewPromptAt = System.currentTimeMillis()
        reviewStore.lastPromptedVersionCode = versionCode
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // The year check must run before the increment, so each calendar year starts counting
        // from one.
        if (reviewStore.promptsYearEpoch != year) {
            reviewStore.promptsYearEpoch = year
            reviewStore.promptsThisYear = 0
        }
        reviewStore.promptsThisYear = reviewStore.promptsThisYear + 1
        reviewHelper.owner.launch { ReviewRequestCoroutine(reviewHelper) { reviewFinished = true }.invoke() }
    }
}
