/*
 * Builds LocalizeDao instances on request by delegating to DatabaseModule.provideLocalizeDao. The
 * AppDatabase comes from a provider held since construction and is fetched anew on each get(). The
 * static helper performs the module call and a non-null check, so the same path serves callers
 * with or without a factory instance. No result is cached here.
 */
package ai.taldatec.app.data.local.database.di;

import ai.taldatec.app.data.local.dao.LocalizeDao;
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
public final class DatabaseModule_ProvideLocalizeDaoFactory implements Factory<LocalizeDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideLocalizeDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalizeDao get() {
    // The database is fetched first because the module method needs it as its argument.
    return provideLocalizeDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideLocalizeDaoFactory create(DatabaseModule module,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    // Converts a javax.inject.Provider into Dagger's Provider so the field type matches the other
    // overload.
    return new DatabaseModule_ProvideLocalizeDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideLocalizeDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    // Takes a Dagger Provider as is, with no wrapping.
    return new DatabaseModule_ProvideLocalizeDaoFactory(module, databaseProvider);
  }

  public static LocalizeDao provideLocalizeDao(DatabaseModule instance, AppDatabase database) {
    // Throws if the module returns null rather than letting null flow into injected fields.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalizeDao(database));
  }
}
