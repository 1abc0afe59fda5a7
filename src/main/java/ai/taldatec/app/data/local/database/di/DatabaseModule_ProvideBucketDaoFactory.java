/*
 * Delivers BucketDao instances through Dagger by resolving an AppDatabase from the stored provider
 * at each get() and passing it, together with the module, to the static provideBucketDao.
 */
package ai.taldatec.app.data.local.database.di;

import ai.taldatec.app.data.local.dao.BucketDao;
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
public final class DatabaseModule_ProvideBucketDaoFactory implements Factory<BucketDao> {
  private final DatabaseModule module;

  /**
   * Not touched by the constructor, so the database is only resolved once a DAO is requested.
   */
  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideBucketDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BucketDao get() {
    return provideBucketDao(module, databaseProvider.get());
  }

  /**
   * Overload for javax.inject providers, adapted through Providers.asDaggerProvider.
   */
  public static DatabaseModule_ProvideBucketDaoFactory create(DatabaseModule module,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideBucketDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideBucketDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideBucketDaoFactory(module, databaseProvider);
  }

  /**
   * Shared by get() and direct callers; checkNotNullFromProvides turns a null from the module into
   * an exception.
   */
  public static BucketDao provideBucketDao(DatabaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideBucketDao(database));
  }
}
