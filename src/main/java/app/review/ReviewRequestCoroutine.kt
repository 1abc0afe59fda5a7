package app.review

import android.util.Log
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.tasks.await

internal class ReviewRequestCoroutine(
    private val hostInstance: ReviewHost,
    private val reviewManager: (() -> Unit)?
) {
    suspend fun invoke() {
        val host = this.hostInstance
        val context = host. activity.applicationContext ?: host. activity
        // Falls back to the activity itself when it has no application context.
        val reviewManager = ReviewManagerFactory.create(context)
        try {
            val reviewInfo = reviewManager.requestReviewFlow().await()
            reviewManager.launchReviewFlow(host.activity, reviewInfo).await()
        } catch (throwable: Throwable) {
            Log.w("InAppReviewHelper", "In-app review failed", throwable)
        }
    }
}
