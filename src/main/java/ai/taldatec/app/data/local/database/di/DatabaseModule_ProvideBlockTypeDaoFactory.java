/*
 * Turns DatabaseModule.provideBlockTypeDao into a Factory of BlockTypeDao, fetching the
 * AppDatabase from its provider only when get() is called and routing through the static helper
 * that rejects null.
 */
package ai.taldatec.app.data.local.database.di;

import ai.taldatec.app.data.local.dao.BlockTypeDao;
import ai.taldatec.app.data.local.database.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is declared as metadata only; nothing in this class remembers a previous result.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class DatabaseModule_ProvideBlockTypeDaoFactory implements Factory<BlockTypeDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideBlockTypeDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BlockTypeDao get() {
    return provideBlockTypeDao(module, databaseProvider.get());
  }

  /**
   * Converts a javax.inject provider with Providers.asDaggerProvider so callers holding either
   * provider type get the same factory.
   */
  public static DatabaseModule_ProvideBlockTypeDaoFactory create(DatabaseModule module,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideBlockTypeDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideBlockTypeDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideBlockTypeDaoFactory(module, databaseProvider);
  }

  /**
   * Throws if the module yields null, so no null DAO is handed out through this path.
   */
  public static BlockTypeDao provideBlockTypeDao(DatabaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideBlockTypeDao(database));
  }
}
