package app.review

import android.util.Log
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import kotlinx.coroutines.tasks.await

internal class ReviewRequestCoroutine(
    private val hostInstance: ReviewHost,
    /** Called once the review flow has run to its end. */
    private val onFinished: (() -> Unit)?
) {
    suspend fun invoke() {
        val host = this.hostInstance
        val context = host. activity.applicationContext ?: host. activity
        // Falls back to the activity itself when it has no application context.
        // Without the Play Store, Play's own stand-in answers.
        val reviewManager = if (hasPlayStore(context)) ReviewManagerFactory.create(context) else FakeReviewManager(context)
        try {
            val reviewInfo = reviewManager.requestReviewFlow().await()
            reviewManager.launchReviewFlow(host.activity, reviewInfo).await()
            onFinished?.invoke()
        } catch (throwable: Throwable) {
            Log.w("InAppReviewHelper", "In-app review failed", throwable)
        }
    }
}
