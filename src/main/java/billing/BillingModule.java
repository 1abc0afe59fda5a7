package billing;

import ai.taldatec.app.di.qualifiers.ApiBaseUrl;
import ai.taldatec.app.features.billing.data.BillingRepositoryImpl;
import ai.taldatec.app.features.billing.data.BillingUpdateListener;
import android.content.Context;
import app.review.PlayStoreKt;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;
import javax.inject.Singleton;

/**
 * The Play billing client, which hands every purchase update to BillingUpdateListener, and the
 * paywall's IAPService. Where the Play Store is not installed, Play's billing service can't be
 * reached, and the stand-in in stubs/ answers in its place (every purchase unpaid).
 */
@Module
@InstallIn(SingletonComponent.class)
public abstract class BillingModule {
  @Binds
  public abstract IAPService bindIAPService(BillingRepositoryImpl repository);

  @Provides
  @Singleton
  public static BillingClient provideBillingClient(@ApplicationContext Context context,
      BillingUpdateListener listener, @ApiBaseUrl String baseUrl) {
    if (!PlayStoreKt.hasPlayStore(context)) {
      return new StandInBillingClient(baseUrl, listener);
    }
    return BillingClient.newBuilder(context)
        .setListener(listener)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build();
  }
}
