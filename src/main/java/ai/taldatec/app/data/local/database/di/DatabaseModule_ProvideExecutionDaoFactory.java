/*
 * Creates ExecutionDao values for Dagger: get() obtains an AppDatabase from the provider and
 * forwards it with the stored module to provideExecutionDao, which asks DatabaseModule for the DAO
 * and throws on null.
 */
package ai.taldatec.app.data.local.database.di;

import ai.taldatec.app.data.local.dao.ExecutionDao;
import ai.taldatec.app.data.local.database.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton is only recorded here as metadata; the factory keeps no DAO across calls.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class DatabaseModule_ProvideExecutionDaoFactory implements Factory<ExecutionDao> {
  private final DatabaseModule module;

  /**
   * Read lazily inside get(), never in the constructor.
   */
  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideExecutionDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ExecutionDao get() {
    return provideExecutionDao(module, databaseProvider.get());
  }

  /**
   * Adapts javax.inject providers via Providers.asDaggerProvider so they can reach the
   * constructor.
   */
  public static DatabaseModule_ProvideExecutionDaoFactory create(DatabaseModule module,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideExecutionDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideExecutionDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideExecutionDaoFactory(module, databaseProvider);
  }

  /**
   * Callable without a factory instance when a database is already available.
   */
  public static ExecutionDao provideExecutionDao(DatabaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideExecutionDao(database));
  }
}
