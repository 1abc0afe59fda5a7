/*
 * Builds JobPassRepository instances from a single JobPassLocalDataSource provider, with no
 * qualifier involved. The graph creates the factory once through create and calls get for each
 * repository; get resolves the data source and passes it to newInstance.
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
public final class JobPassRepository_Factory implements Factory<JobPassRepository> {
  private final Provider<JobPassLocalDataSource> localDataSourceProvider;

  public JobPassRepository_Factory(Provider<JobPassLocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public JobPassRepository get() {
    // The provider is asked again on every call, so each repository receives whatever the provider
    // currently returns.
    return newInstance(localDataSourceProvider.get());
  }

  public static JobPassRepository_Factory create(
      javax.inject.Provider<JobPassLocalDataSource> localDataSourceProvider) {
    // Converts a javax.inject provider into Dagger's Provider type before storing it.
    return new JobPassRepository_Factory(Providers.asDaggerProvider(localDataSourceProvider));
  }

  public static JobPassRepository_Factory create(
      Provider<JobPassLocalDataSource> localDataSourceProvider) {
    return new JobPassRepository_Factory(localDataSourceProvider);
  }

  /**
   * Static path for code that already holds a data source and needs no provider.
   */
  public static JobPassRepository newInstance(JobPassLocalDataSource localDataSource) {
    return new JobPassRepository(localDataSource);
  }
}
