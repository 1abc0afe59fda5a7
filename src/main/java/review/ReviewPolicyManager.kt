package review

import ai.taldatec.app.data.cache.store.ReviewStore
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the counters that decide when the app asks for a review.
 */
@Singleton
class ReviewPolicyManager @Inject constructor(
    val reviewStore: ReviewStore
)
