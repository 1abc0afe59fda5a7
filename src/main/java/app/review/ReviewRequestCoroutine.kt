package app.review

import android.util.Log
import app.data.picker.FactoryProvider
import com.google.android.play.core.review.ktx.launchReview
import com.google.android.play.core.review.ktx.requestReview
import H6.d
import H6.g_2

internal class ReviewRequestCoroutine(
    private val hostInstance: ReviewHost,
    private val reviewManager: FactoryProvider
) {
    suspend fun invoke() {
        val host = this.hostInstance
        val context = host. activity.applicationContext ?: host. activity
        // Falls back to the activity itself when it has no application context.
        val reviewManager = d(g_2(context))
        try {
            val reviewInfo = reviewManager.requestReview()
            reviewManager.launchReview(host.activity, reviewInfo)
        } catch (throwable: Throwable) {
            Log.w("InAppReviewHelper", "In-app review failed", throwable)
        }
    }
}
