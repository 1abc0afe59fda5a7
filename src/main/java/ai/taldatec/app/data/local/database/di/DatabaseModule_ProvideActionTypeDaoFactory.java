/*
 * Bridges DatabaseModule's action-type DAO method into Dagger: get() fetches an AppDatabase from
 * the stored provider at call time and passes it through the static provideActionTypeDao, which
 * invokes the module and refuses a null result.
 */
package ai.taldatec.app.data.local.database.di;

import ai.taldatec.app.data.local.dao.ActionTypeDao;
import ai.taldatec.app.data.local.database.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope appears only as metadata; the factory keeps no instance, so each get() call
 * reaches the module again.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class DatabaseModule_ProvideActionTypeDaoFactory implements Factory<ActionTypeDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideActionTypeDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ActionTypeDao get() {
    return provideActionTypeDao(module, databaseProvider.get());
  }

  /**
   * Accepts a javax.inject provider and adapts it with Providers.asDaggerProvider, so both create
   * overloads build the same kind of factory.
   */
  public static DatabaseModule_ProvideActionTypeDaoFactory create(DatabaseModule module,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideActionTypeDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideActionTypeDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideActionTypeDaoFactory(module, databaseProvider);
  }

  /**
   * Usable without a factory instance; a null from the module raises an exception here instead of
   * being returned.
   */
  public static ActionTypeDao provideActionTypeDao(DatabaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideActionTypeDao(database));
  }
}
