/*
 * Makes ScheduleDao available for injection. get() pulls an AppDatabase from the stored provider
 * and passes it with the DatabaseModule to the static provideScheduleDao. That helper calls the
 * module and fails on a null result. This class keeps no DAO, so repeated get() calls each invoke
 * the module, and single-instance reuse must come from outside.
 */
package ai.taldatec.app.data.local.database.di;

import ai.taldatec.app.data.local.dao.ScheduleDao;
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
public final class DatabaseModule_ProvideScheduleDaoFactory implements Factory<ScheduleDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideScheduleDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ScheduleDao get() {
    // Database lookup happens here, on demand, not when the factory is constructed.
    return provideScheduleDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideScheduleDaoFactory create(DatabaseModule module,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    // Wraps a javax.inject.Provider as a Dagger Provider so it fits the field.
    return new DatabaseModule_ProvideScheduleDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideScheduleDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    // Uses the given Dagger Provider directly.
    return new DatabaseModule_ProvideScheduleDaoFactory(module, databaseProvider);
  }

  public static ScheduleDao provideScheduleDao(DatabaseModule instance, AppDatabase database) {
    // Throws instead of returning null if the module's method gives null.
    return Preconditions.checkNotNullFromProvides(instance.provideScheduleDao(database));
  }
}
