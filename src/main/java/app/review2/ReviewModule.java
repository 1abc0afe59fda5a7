package app.review2;

import ai.taldatec.app.data.cache.store.ReviewStore;
import app.review.ReviewHost;
import app.review3.ReviewLauncher;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import review.ReviewPolicyManager;

/**
 * Provides the factory of an activity's review and update controller: Play's update helper
 * ({@link ReviewLauncher}) and review helper ({@link ReviewHost}) of that activity, over the
 * review policy and its store.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class ReviewModule {
    private ReviewModule() {
    }

    @Provides
    static OrchestratorFactory provideOrchestratorFactory(ReviewPolicyManager policyManager, ReviewStore reviewStore) {
        return (activity, config) -> new UpdateReviewController(
                activity, config, ReviewLauncher::new, ReviewHost::new, policyManager, reviewStore);
    }
}
