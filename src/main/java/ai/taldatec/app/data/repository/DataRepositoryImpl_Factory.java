/*
 * Builds DataRepositoryImpl instances for Dagger from four providers: context, local data source,
 * schedule repository and variable store. The constructor stores the providers, and get() resolves
 * each one once and passes the values to newInstance. The two create overloads differ only in
 * whether javax.inject providers need wrapping.
 */
package ai.taldatec.app.data.repository;

import schedule.ScheduleRepository;

import ai.taldatec.app.data.cache.store.VariableStore;
import ai.taldatec.app.data.local.datasource.LocalDataSource;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty scope metadata marks the binding unscoped; since get() constructs anew each time, two
 * get() calls return two distinct repositories.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DataRepositoryImpl_Factory implements Factory<DataRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<LocalDataSource> localDataSourceProvider;

  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  private final Provider<VariableStore> variableStoreProvider;

  public DataRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<LocalDataSource> localDataSourceProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<VariableStore> variableStoreProvider) {
    this.contextProvider = contextProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.variableStoreProvider = variableStoreProvider;
  }

  @Override
  public DataRepositoryImpl get() {
    // Providers are queried in constructor order, context first and variable store last; a
    // provider that throws stops construction before the repository exists.
    return newInstance(contextProvider.get(), localDataSourceProvider.get(), scheduleRepositoryProvider.get(), variableStoreProvider.get());
  }

  /**
   * Adapts each javax.inject provider with Providers.asDaggerProvider, one per argument, before
   * building the factory.
   */
  public static DataRepositoryImpl_Factory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<LocalDataSource> localDataSourceProvider,
      javax.inject.Provider<ScheduleRepository> scheduleRepositoryProvider,
      javax.inject.Provider<VariableStore> variableStoreProvider) {
    return new DataRepositoryImpl_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(localDataSourceProvider), Providers.asDaggerProvider(scheduleRepositoryProvider), Providers.asDaggerProvider(variableStoreProvider));
  }

  /**
   * Same as the other create, for providers that are already Dagger's own type.
   */
  public static DataRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<LocalDataSource> localDataSourceProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<VariableStore> variableStoreProvider) {
    return new DataRepositoryImpl_Factory(contextProvider, localDataSourceProvider, scheduleRepositoryProvider, variableStoreProvider);
  }

  /**
   * A plain constructor call with ready values, also usable outside the provider path.
   */
  public static DataRepositoryImpl newInstance(Context context, LocalDataSource localDataSource,
      ScheduleRepository scheduleRepository, VariableStore variableStore) {
    return new DataRepositoryImpl(context, localDataSource, scheduleRepository, variableStore);
  }
}
