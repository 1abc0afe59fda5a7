/*
 * Supplies VariableDao instances by calling DatabaseModule.provideVariableDao with an AppDatabase
 * read from a provider. The constructor only stores the module and provider. get() first obtains
 * the database, then calls the static helper, which invokes the module and rejects null. The
 * factory caches nothing, so every get() call goes back to the module.
 */
package ai.taldatec.app.data.local.database.di;

import ai.taldatec.app.data.local.dao.VariableDao;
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
public final class DatabaseModule_ProvideVariableDaoFactory implements Factory<VariableDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideVariableDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public VariableDao get() {
    // The database is requested on each call, not ahead of time.
    return provideVariableDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideVariableDaoFactory create(DatabaseModule module,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    // Wraps the javax.inject.Provider in Dagger's Provider so both create overloads store the same
    // type.
    return new DatabaseModule_ProvideVariableDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideVariableDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    // Passes a Dagger Provider straight to the constructor.
    return new DatabaseModule_ProvideVariableDaoFactory(module, databaseProvider);
  }

  public static VariableDao provideVariableDao(DatabaseModule instance, AppDatabase database) {
    // Throws if the module returns null, so a null VariableDao is never handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideVariableDao(database));
  }
}
