/*
 * Yields SchedulerBuildDao objects by feeding an AppDatabase from a provider into
 * DatabaseModule.provideSchedulerBuildDao. Construction only stores the module and provider. The
 * database is not requested until get(), which routes through the static helper that calls the
 * module and checks for null. No result is retained, so each get() call creates work in the module
 * again.
 */
package ai.taldatec.app.data.local.database.di;

import ai.taldatec.app.data.local.dao.SchedulerBuildDao;
import ai.taldatec.app.data.local.database.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvideSchedulerBuildDaoFactory implements Factory<SchedulerBuildDao> {
  /**
   * Module instance that holds provideSchedulerBuildDao; it is called on every request.
   */
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideSchedulerBuildDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SchedulerBuildDao get() {
    // Gets the database from its provider at this point, so construction has no database side
    // effects.
    return provideSchedulerBuildDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideSchedulerBuildDaoFactory create(DatabaseModule module,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    // Adapts a javax.inject.Provider into Dagger's Provider type before storing it.
    return new DatabaseModule_ProvideSchedulerBuildDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideSchedulerBuildDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideSchedulerBuildDaoFactory(module, databaseProvider);
  }

  public static SchedulerBuildDao provideSchedulerBuildDao(DatabaseModule instance,
      AppDatabase database) {
    // A null DAO from the module is turned into an exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideSchedulerBuildDao(database));
  }
}
