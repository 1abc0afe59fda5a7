/*
 * Assembles a BillingManager from six providers: the client helper, the update listener, the local
 * billing data source, the remote repository, the user manager and the analytics tracker. `get()`
 * asks each provider for its value in the constructor's order and passes them to the static
 * `newInstance`, which is the only place the BillingManager constructor is called. The two
 * `create` overloads accept either javax.inject or Dagger providers and always store Dagger ones.
 * The singleton scope recorded in the metadata is not enforced here, so repeated `get()` calls
 * build new managers.
 */
package ai.taldatec.app.features.billing.data;

import ai.taldatec.app.data.cache.manager.UserManager;
import ai.taldatec.app.data.remote.repository.RemoteRepository;
import ai.taldatec.app.features.billing.data.local.datasource.BillingLocalDataSource;

import analytics.AnalyticsTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Records that the graph should hold a single BillingManager; caching is not done by this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BillingManager_Factory implements Factory<BillingManager> {
  private final Provider<BillingClientHelper> billingClientHelperProvider;

  private final Provider<BillingUpdateListener> billingUpdateListenerProvider;

  private final Provider<BillingLocalDataSource> billingLocalDataSourceProvider;

  private final Provider<RemoteRepository> remoteRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Holds an AnalyticsTracker even though the field and parameter are named appEventLogger.
   */
  private final Provider<AnalyticsTracker> appEventLoggerProvider;

  public BillingManager_Factory(Provider<BillingClientHelper> billingClientHelperProvider,
      Provider<BillingUpdateListener> billingUpdateListenerProvider,
      Provider<BillingLocalDataSource> billingLocalDataSourceProvider,
      Provider<RemoteRepository> remoteRepositoryProvider, Provider<UserManager> userManagerProvider,
      Provider<AnalyticsTracker> appEventLoggerProvider) {
    this.billingClientHelperProvider = billingClientHelperProvider;
    this.billingUpdateListenerProvider = billingUpdateListenerProvider;
    this.billingLocalDataSourceProvider = billingLocalDataSourceProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.appEventLoggerProvider = appEventLoggerProvider;
  }

  @Override
  public BillingManager get() {
    // Each dependency is requested every time, in constructor order; because all six types differ,
    // putting any argument in the wrong position would fail to compile.
    return newInstance(billingClientHelperProvider.get(), billingUpdateListenerProvider.get(), billingLocalDataSourceProvider.get(), remoteRepositoryProvider.get(), userManagerProvider.get(), appEventLoggerProvider.get());
  }

  public static BillingManager_Factory create(
      javax.inject.Provider<BillingClientHelper> billingClientHelperProvider,
      javax.inject.Provider<BillingUpdateListener> billingUpdateListenerProvider,
      javax.inject.Provider<BillingLocalDataSource> billingLocalDataSourceProvider,
      javax.inject.Provider<RemoteRepository> remoteRepositoryProvider,
      javax.inject.Provider<UserManager> userManagerProvider,
      javax.inject.Provider<AnalyticsTracker> appEventLoggerProvider) {
    // Each javax.inject provider is wrapped one by one, in the same order as the Dagger-provider
    // overload.
    return new BillingManager_Factory(Providers.asDaggerProvider(billingClientHelperProvider), Providers.asDaggerProvider(billingUpdateListenerProvider), Providers.asDaggerProvider(billingLocalDataSourceProvider), Providers.asDaggerProvider(remoteRepositoryProvider), Providers.asDaggerProvider(userManagerProvider), Providers.asDaggerProvider(appEventLoggerProvider));
  }

  public static BillingManager_Factory create(
      Provider<BillingClientHelper> billingClientHelperProvider,
      Provider<BillingUpdateListener> billingUpdateListenerProvider,
      Provider<BillingLocalDataSource> billingLocalDataSourceProvider,
      Provider<RemoteRepository> remoteRepositoryProvider, Provider<UserManager> userManagerProvider,
      Provider<AnalyticsTracker> appEventLoggerProvider) {
    return new BillingManager_Factory(billingClientHelperProvider, billingUpdateListenerProvider, billingLocalDataSourceProvider, remoteRepositoryProvider, userManagerProvider, appEventLoggerProvider);
  }

  public static BillingManager newInstance(BillingClientHelper billingClientHelper,
      BillingUpdateListener billingUpdateListener,
      BillingLocalDataSource billingLocalDataSource, RemoteRepository remoteRepository,
      UserManager userManager, AnalyticsTracker appEventLogger) {
    // Builds the manager directly from already-resolved dependencies, so callers outside the graph
    // must provide all six objects themselves.
    return new BillingManager(billingClientHelper, billingUpdateListener, billingLocalDataSource, remoteRepository, userManager, appEventLogger);
  }
}
