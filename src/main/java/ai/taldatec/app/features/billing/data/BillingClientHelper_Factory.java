/*
 * Creates a new BillingClientHelper from a BillingClient and a UserManager, each fetched from its
 * own provider. The scope metadata is empty, so every `get()` call pulls both dependencies again
 * and constructs a separate helper. The static `newInstance` holds the constructor call, so tests
 * or hand-written wiring can build a helper without providers.
 */
package ai.taldatec.app.features.billing.data;

import ai.taldatec.app.data.cache.manager.UserManager;

import com.android.billingclient.api.BillingClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BillingClientHelper_Factory implements Factory<BillingClientHelper> {
  private final Provider<BillingClient> billingClientProvider;

  private final Provider<UserManager> userManagerProvider;

  public BillingClientHelper_Factory(Provider<BillingClient> billingClientProvider,
      Provider<UserManager> userManagerProvider) {
    this.billingClientProvider = billingClientProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public BillingClientHelper get() {
    // Fetches the client before the user manager, matching the BillingClientHelper constructor's
    // argument order.
    return newInstance(billingClientProvider.get(), userManagerProvider.get());
  }

  public static BillingClientHelper_Factory create(
      javax.inject.Provider<BillingClient> billingClientProvider,
      javax.inject.Provider<UserManager> userManagerProvider) {
    // Converts javax.inject providers into Dagger providers before storing them.
    return new BillingClientHelper_Factory(Providers.asDaggerProvider(billingClientProvider), Providers.asDaggerProvider(userManagerProvider));
  }

  public static BillingClientHelper_Factory create(Provider<BillingClient> billingClientProvider,
      Provider<UserManager> userManagerProvider) {
    return new BillingClientHelper_Factory(billingClientProvider, userManagerProvider);
  }

  public static BillingClientHelper newInstance(BillingClient billingClient,
      UserManager userManager) {
    // Passes the arguments through unchanged and performs no null checks.
    return new BillingClientHelper(billingClient, userManager);
  }
}
