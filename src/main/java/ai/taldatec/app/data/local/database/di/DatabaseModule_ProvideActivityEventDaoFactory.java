/*
 * Supplies ActivityEventDao instances to Dagger by asking DatabaseModule for one, using the
 * AppDatabase its provider yields when get() runs. The two create overloads differ only in
 * provider type, and the static provideActivityEventDao holds the one real step, shared by get()
 * and outside callers.
 */
package ai.taldatec.app.data.local.database.di;

import ai.taldatec.app.data.local.dao.ActivityEventDao;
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
public final class DatabaseModule_ProvideActivityEventDaoFactory implements Factory<ActivityEventDao> {
  private final DatabaseModule module;

  /**
   * Read on every get() rather than at construction, so the database is not resolved until a DAO
   * is requested.
   */
  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideActivityEventDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ActivityEventDao get() {
    return provideActivityEventDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideActivityEventDaoFactory create(DatabaseModule module,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideActivityEventDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideActivityEventDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideActivityEventDaoFactory(module, databaseProvider);
  }

  /**
   * checkNotNullFromProvides throws if the module returns null, so a missing DAO fails here rather
   * than where it is injected.
   */
  public static ActivityEventDao provideActivityEventDao(DatabaseModule instance,
      AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideActivityEventDao(database));
  }
}
