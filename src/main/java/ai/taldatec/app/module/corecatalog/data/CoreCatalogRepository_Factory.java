/*
 * Builds CoreCatalogRepository instances from a CoreDataPort and a CoroutineScope that arrive
 * through providers. The graph calls create once with both providers, then calls get whenever it
 * needs a repository. get resolves each provider again and passes the two values to newInstance,
 * the only place the constructor is called. The annotations record a singleton scope and an
 * ApplicationScope qualifier for the graph's use; nothing in this class caches, so each get builds
 * a new repository.
 */
package ai.taldatec.app.module.corecatalog.data;

import ai.taldatec.core.data.CoreDataPort;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("ai.taldatec.app.di.qualifiers.ApplicationScope")
@DaggerGenerated
public final class CoreCatalogRepository_Factory implements Factory<CoreCatalogRepository> {
  private final Provider<CoreDataPort> coreDataPortProvider;

  /**
   * Supplies the scope qualified as ApplicationScope, which becomes the repository's second
   * constructor argument.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  public CoreCatalogRepository_Factory(Provider<CoreDataPort> coreDataPortProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.coreDataPortProvider = coreDataPortProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public CoreCatalogRepository get() {
    // The port is resolved before the scope, in constructor order, and both are resolved afresh on
    // each call.
    return newInstance(coreDataPortProvider.get(), appScopeProvider.get());
  }

  /**
   * Wraps plain javax.inject providers as Dagger providers so callers of either interface get the
   * same factory.
   */
  public static CoreCatalogRepository_Factory create(
      javax.inject.Provider<CoreDataPort> coreDataPortProvider,
      javax.inject.Provider<CoroutineScope> appScopeProvider) {
    return new CoreCatalogRepository_Factory(Providers.asDaggerProvider(coreDataPortProvider), Providers.asDaggerProvider(appScopeProvider));
  }

  public static CoreCatalogRepository_Factory create(
      Provider<CoreDataPort> coreDataPortProvider, Provider<CoroutineScope> appScopeProvider) {
    return new CoreCatalogRepository_Factory(coreDataPortProvider, appScopeProvider);
  }

  /**
   * Static, so code already holding both values can build a repository without going through the
   * providers.
   */
  public static CoreCatalogRepository newInstance(CoreDataPort coreDataPort,
      CoroutineScope appScope) {
    return new CoreCatalogRepository(coreDataPort, appScope);
  }
}
