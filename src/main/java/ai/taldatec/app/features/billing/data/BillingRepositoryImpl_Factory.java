/*
 * Constructs a BillingRepositoryImpl from a BillingClientHelper, a BillingManager and a
 * RemoteRepository, each drawn from its own provider. `get()` resolves all three and passes them
 * to the static `newInstance`, which holds the only constructor call. Empty scope metadata means
 * each `get()` returns a new repository, while the BillingManager it gets depends on how that
 * provider was bound.
 */
package ai.taldatec.app.features.billing.data;

import ai.taldatec.app.data.remote.repository.RemoteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BillingRepositoryImpl_Factory implements Factory<BillingRepositoryImpl> {
  private final Provider<BillingClientHelper> billingClientHelperProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<RemoteRepository> remoteRepositoryProvider;

  public BillingRepositoryImpl_Factory(Provider<BillingClientHelper> billingClientHelperProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<RemoteRepository> remoteRepositoryProvider) {
    this.billingClientHelperProvider = billingClientHelperProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
  }

  @Override
  public BillingRepositoryImpl get() {
    // Resolves the dependencies in constructor order: helper, manager, then remote repository.
    return newInstance(billingClientHelperProvider.get(), billingManagerProvider.get(), remoteRepositoryProvider.get());
  }

  public static BillingRepositoryImpl_Factory create(
      javax.inject.Provider<BillingClientHelper> billingClientHelperProvider,
      javax.inject.Provider<BillingManager> billingManagerProvider,
      javax.inject.Provider<RemoteRepository> remoteRepositoryProvider) {
    // Adapts javax.inject providers to Dagger providers so only one constructor is needed.
    return new BillingRepositoryImpl_Factory(Providers.asDaggerProvider(billingClientHelperProvider), Providers.asDaggerProvider(billingManagerProvider), Providers.asDaggerProvider(remoteRepositoryProvider));
  }

  public static BillingRepositoryImpl_Factory create(
      Provider<BillingClientHelper> billingClientHelperProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<RemoteRepository> remoteRepositoryProvider) {
    return new BillingRepositoryImpl_Factory(billingClientHelperProvider, billingManagerProvider, remoteRepositoryProvider);
  }

  public static BillingRepositoryImpl newInstance(BillingClientHelper billingClientHelper,
      BillingManager billingManager, RemoteRepository remoteRepository) {
    // Plain construction with no checks, usable without the graph.
    return new BillingRepositoryImpl(billingClientHelper, billingManager, remoteRepository);
  }
}
