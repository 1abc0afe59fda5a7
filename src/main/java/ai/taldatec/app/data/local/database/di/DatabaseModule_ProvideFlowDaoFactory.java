/*
 * Wraps DatabaseModule.provideFlowDao as a Dagger Factory of FlowDao; each get() call resolves the
 * AppDatabase provider, calls the module through the static provideFlowDao and returns its
 * non-null result.
 */
package ai.taldatec.app.data.local.database.di;

import ai.taldatec.app.data.local.dao.FlowDao;
import ai.taldatec.app.data.local.database.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton appears as metadata only, with no caching inside this class.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class DatabaseModule_ProvideFlowDaoFactory implements Factory<FlowDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideFlowDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FlowDao get() {
    return provideFlowDao(module, databaseProvider.get());
  }

  /**
   * Takes a javax.inject provider and adapts it through Providers.asDaggerProvider.
   */
  public static DatabaseModule_ProvideFlowDaoFactory create(DatabaseModule module,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideFlowDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideFlowDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideFlowDaoFactory(module, databaseProvider);
  }

  /**
   * A null DAO from the module raises an exception at this point rather than reaching an injection
   * site.
   */
  public static FlowDao provideFlowDao(DatabaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideFlowDao(database));
  }
}
