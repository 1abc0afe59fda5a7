/*
 * Hands out LabelDao instances for injection. get() takes the AppDatabase from its provider and
 * passes it, together with the stored DatabaseModule, to the static provideLabelDao. That helper
 * calls the module and refuses a null result. No DAO is cached here: the singleton scope is only
 * recorded as metadata, so sharing one instance is up to the caller.
 */
package ai.taldatec.app.data.local.database.di;

import ai.taldatec.app.data.local.dao.LabelDao;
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
public final class DatabaseModule_ProvideLabelDaoFactory implements Factory<LabelDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideLabelDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LabelDao get() {
    // Calls databaseProvider.get() on each invocation, so the database is looked up lazily rather
    // than at construction.
    return provideLabelDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideLabelDaoFactory create(DatabaseModule module,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    // Adapts a javax.inject.Provider to Dagger's Provider before storing it.
    return new DatabaseModule_ProvideLabelDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideLabelDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideLabelDaoFactory(module, databaseProvider);
  }

  public static LabelDao provideLabelDao(DatabaseModule instance, AppDatabase database) {
    // A null from the module method ends in an exception here, so a null LabelDao is never
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideLabelDao(database));
  }
}
