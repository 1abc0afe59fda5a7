package app.review2

import androidx.appcompat.app.AppCompatActivity
import review.ReviewConfig

/** Builds the review and update controller of an activity. */
fun interface OrchestratorFactory {
    fun create(activity: AppCompatActivity, config: ReviewConfig): UpdateReviewController
}
