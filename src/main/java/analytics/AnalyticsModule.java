package analytics;

import android.content.Context;
import com.google.firebase.analytics.FirebaseAnalytics;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;
import javax.inject.Singleton;
import review.ReviewPolicyManager;

@Module
@InstallIn(SingletonComponent.class)
public class AnalyticsModule {

  @Provides
  @Singleton
  public AnalyticsTracker provideAnalyticsTracker(
      @ApplicationContext Context context, ReviewPolicyManager reviewPolicyManager) {
    return new AnalyticsTracker(reviewPolicyManager, FirebaseAnalytics.getInstance(context));
  }
}
