/*
 * Builds PowerToolSessionRepository instances from one PowerToolSessionLocalDataSource provider,
 * with no qualifiers. The graph calls create once to get the factory, then calls get for each
 * repository it needs; get resolves the data source and hands it to newInstance.
 */
package ai.taldatec.app.module.premium.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PowerToolSessionRepository_Factory implements Factory<PowerToolSessionRepository> {
  private final Provider<PowerToolSessionLocalDataSource> localDataSourceProvider;

  public PowerToolSessionRepository_Factory(
      Provider<PowerToolSessionLocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public PowerToolSessionRepository get() {
    // Resolves the data source again on every call instead of keeping one from an earlier call.
    return newInstance(localDataSourceProvider.get());
  }

  public static PowerToolSessionRepository_Factory create(
      javax.inject.Provider<PowerToolSessionLocalDataSource> localDataSourceProvider) {
    // Lets callers holding a javax.inject provider get the same factory by adapting it to Dagger's
    // Provider type.
    return new PowerToolSessionRepository_Factory(Providers.asDaggerProvider(localDataSourceProvider));
  }

  public static PowerToolSessionRepository_Factory create(
      Provider<PowerToolSessionLocalDataSource> localDataSourceProvider) {
    return new PowerToolSessionRepository_Factory(localDataSourceProvider);
  }

  /**
   * Static, so code that already holds a data source can build the repository directly.
   */
  public static PowerToolSessionRepository newInstance(
      PowerToolSessionLocalDataSource localDataSource) {
    return new PowerToolSessionRepository(localDataSource);
  }
}
