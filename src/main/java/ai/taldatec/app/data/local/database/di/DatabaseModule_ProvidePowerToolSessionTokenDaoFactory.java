/*
 * Produces PowerToolSessionTokenDao objects for injection. Each get() pulls an AppDatabase from
 * the stored provider and hands it, with the DatabaseModule, to the static
 * providePowerToolSessionTokenDao. That method invokes the module and checks the result for null.
 * The factory itself caches nothing, so every get() call reaches the module again, and keeping a
 * single instance is left to the surrounding code.
 */
package ai.taldatec.app.data.local.database.di;

import ai.taldatec.app.data.local.dao.PowerToolSessionTokenDao;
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
public final class DatabaseModule_ProvidePowerToolSessionTokenDaoFactory implements Factory<PowerToolSessionTokenDao> {
  /**
   * Module instance whose providePowerToolSessionTokenDao method builds the DAO; it is used on
   * every get().
   */
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvidePowerToolSessionTokenDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PowerToolSessionTokenDao get() {
    // Resolves the database at call time, not at construction.
    return providePowerToolSessionTokenDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvidePowerToolSessionTokenDaoFactory create(
      DatabaseModule module, javax.inject.Provider<AppDatabase> databaseProvider) {
    // Wraps the javax.inject.Provider so that it can be stored in the Dagger Provider field.
    return new DatabaseModule_ProvidePowerToolSessionTokenDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DatabaseModule_ProvidePowerToolSessionTokenDaoFactory create(
      DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvidePowerToolSessionTokenDaoFactory(module, databaseProvider);
  }

  public static PowerToolSessionTokenDao providePowerToolSessionTokenDao(DatabaseModule instance,
      AppDatabase database) {
    // A null from the module causes an exception here instead of a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.providePowerToolSessionTokenDao(database));
  }
}
