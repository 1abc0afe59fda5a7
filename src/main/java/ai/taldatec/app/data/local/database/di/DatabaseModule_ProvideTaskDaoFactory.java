/*
 * Provides TaskDao objects for injection. Each get() call reads the AppDatabase from a stored
 * provider and passes it, with the DatabaseModule, to the static provideTaskDao. That method
 * delegates to the module and throws if it returns null. Nothing is cached, so whether callers
 * share one TaskDao depends on the code that uses this factory.
 */
package ai.taldatec.app.data.local.database.di;

import ai.taldatec.app.data.local.dao.TaskDao;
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
public final class DatabaseModule_ProvideTaskDaoFactory implements Factory<TaskDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideTaskDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TaskDao get() {
    // Fetches the database lazily, once per call.
    return provideTaskDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideTaskDaoFactory create(DatabaseModule module,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    // Converts a javax.inject.Provider to Dagger's Provider, so the constructor accepts one type
    // only.
    return new DatabaseModule_ProvideTaskDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideTaskDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    // Accepts a Dagger Provider without wrapping.
    return new DatabaseModule_ProvideTaskDaoFactory(module, databaseProvider);
  }

  public static TaskDao provideTaskDao(DatabaseModule instance, AppDatabase database) {
    // Fails with an exception rather than returning a null TaskDao from the module.
    return Preconditions.checkNotNullFromProvides(instance.provideTaskDao(database));
  }
}
