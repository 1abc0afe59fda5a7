package analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import review.ReviewPolicyManager
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AnalyticsModule {

    @Provides
    @Singleton
    fun provideAnalyticsTracker(
        @ApplicationContext context: Context,
        reviewPolicyManager: ReviewPolicyManager
    ): AnalyticsTracker = AnalyticsTracker(reviewPolicyManager, FirebaseAnalytics.getInstance(context))
}
