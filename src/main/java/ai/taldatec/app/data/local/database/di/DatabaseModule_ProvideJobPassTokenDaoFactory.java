/*
 * Supplies a JobPassTokenDao for injection by passing an AppDatabase, taken from a provider, to
 * DatabaseModule.provideJobPassTokenDao. Each get() call first fetches the database from the
 * stored provider, then calls the module through the static helper, which rejects a null result.
 * The factory keeps no DAO of its own, so reuse of a single instance depends on whatever wraps it.
 */
package ai.taldatec.app.data.local.database.di;

import ai.taldatec.app.data.local.dao.JobPassTokenDao;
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
public final class DatabaseModule_ProvideJobPassTokenDaoFactory implements Factory<JobPassTokenDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideJobPassTokenDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public JobPassTokenDao get() {
    // The database is resolved on every call, not when the factory is built, so building the
    // factory never touches the database.
    return provideJobPassTokenDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideJobPassTokenDaoFactory create(DatabaseModule module,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    // Wraps a plain javax.inject.Provider in Dagger's Provider type, so both create overloads
    // store the same field type.
    return new DatabaseModule_ProvideJobPassTokenDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideJobPassTokenDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideJobPassTokenDaoFactory(module, databaseProvider);
  }

  public static JobPassTokenDao provideJobPassTokenDao(DatabaseModule instance,
      AppDatabase database) {
    // If the module method returns null, this throws instead of handing a null DAO to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideJobPassTokenDao(database));
  }
}
