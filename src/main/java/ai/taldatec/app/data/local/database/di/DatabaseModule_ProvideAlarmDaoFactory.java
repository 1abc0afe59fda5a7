/*
 * Produces AlarmDao objects for Dagger by combining the stored DatabaseModule with whatever
 * AppDatabase the provider returns, routing through the static provideAlarmDao so the null check
 * lives in one place.
 */
package ai.taldatec.app.data.local.database.di;

import ai.taldatec.app.data.local.dao.AlarmDao;
import ai.taldatec.app.data.local.database.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton marker is metadata only; get() itself goes through the module on every call and
 * caches nothing.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class DatabaseModule_ProvideAlarmDaoFactory implements Factory<AlarmDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideAlarmDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AlarmDao get() {
    return provideAlarmDao(module, databaseProvider.get());
  }

  /**
   * javax.inject providers are converted with Providers.asDaggerProvider before reaching the
   * constructor.
   */
  public static DatabaseModule_ProvideAlarmDaoFactory create(DatabaseModule module,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideAlarmDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideAlarmDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideAlarmDaoFactory(module, databaseProvider);
  }

  /**
   * Fails with an exception when the module hands back null, for direct callers and for get()
   * alike.
   */
  public static AlarmDao provideAlarmDao(DatabaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlarmDao(database));
  }
}
