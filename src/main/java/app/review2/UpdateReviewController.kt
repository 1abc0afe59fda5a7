package app.review2

import ai.taldatec.app.data.cache.store.ReviewStore
import app.review3.ManagerFactory
import app.ui.clicks.LambdaDispatcher
import app.util.CallbackHandler
import priribex.MultiCallback
import policy.ReviewPolicyManager
import app.review.ReviewHelperFactory
import app.tasks.SessionParams

class UpdateReviewController(
    val activity: SessionParams,
    val config: ReviewConfig,
    updateHelperFactory: ManagerFactory,
    reviewHelperFactory: ReviewHelperFactory,
    val reviewPolicyManager: ReviewPolicyManager,
    reviewStore: ReviewStore,
) {
    /**
     * All three flags start false. startUpdateFlow sets flowStarted, and the other two are not set
     * in this file.
     */
    var reviewRequested = false
    var flowStarted = false
    var flowFinished = false

    /**
     * Both helpers are created once, at construction, from the same activity.
     */
    val updateHelper = updateHelperFactory.create(activity)
    val reviewHelper = reviewHelperFactory.create(activity)

    // Starts the update check once; success and failure are both reported to the same callback.
    fun startUpdateFlow() {
        // A second call after the flow has started or finished returns here, so only one update
        // request is ever made.
        if (flowStarted || flowFinished) return
        flowStarted = true

        // This single callback receives both outcomes. On success it is first wrapped in a
        // CallbackHandler.
        val callback = LambdaDispatcher(this, 3)
        val task = updateHelper.updateManager.requestUpdateInfo()
        task.addOnSuccessListener(MultiCallback(CallbackHandler(callback, 6), 7))
            .addOnFailureListener(MultiCallback(callback, 8))
    }
}
