/*
 * Hands BlockDao instances to Dagger: get() reads an AppDatabase from the provider and passes it
 * with the module to provideBlockDao, which delegates to DatabaseModule and guards against null.
 */
package ai.taldatec.app.data.local.database.di;

import ai.taldatec.app.data.local.dao.BlockDao;
import ai.taldatec.app.data.local.database.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class DatabaseModule_ProvideBlockDaoFactory implements Factory<BlockDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideBlockDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BlockDao get() {
    // The provider is read each time, so every get() makes a new module call; no result is cached
    // in this class.
    return provideBlockDao(module, databaseProvider.get());
  }

  /**
   * The javax.inject variant adapts its argument with Providers.asDaggerProvider, then shares the
   * constructor with the Dagger overload.
   */
  public static DatabaseModule_ProvideBlockDaoFactory create(DatabaseModule module,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideBlockDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideBlockDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideBlockDaoFactory(module, databaseProvider);
  }

  /**
   * A null DAO from the module becomes an exception here.
   */
  public static BlockDao provideBlockDao(DatabaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideBlockDao(database));
  }
}
