/*
 * Provides JobDao instances to Dagger by feeding the AppDatabase from its provider into
 * DatabaseModule.provideJobDao each time get() runs, routed through a static helper that rejects
 * null.
 */
package ai.taldatec.app.data.local.database.di;

import ai.taldatec.app.data.local.dao.JobDao;
import ai.taldatec.app.data.local.database.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Marked Singleton only as metadata; repeated get() calls reach the module again.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class DatabaseModule_ProvideJobDaoFactory implements Factory<JobDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideJobDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public JobDao get() {
    return provideJobDao(module, databaseProvider.get());
  }

  /**
   * Converts javax.inject providers with Providers.asDaggerProvider before construction.
   */
  public static DatabaseModule_ProvideJobDaoFactory create(DatabaseModule module,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideJobDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideJobDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideJobDaoFactory(module, databaseProvider);
  }

  /**
   * checkNotNullFromProvides makes a null result from the module throw, so callers never receive
   * null here.
   */
  public static JobDao provideJobDao(DatabaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideJobDao(database));
  }
}
