/*
 * Exposes DatabaseModule.provideChannelTypeDao to Dagger as a Factory of ChannelTypeDao, taking
 * the AppDatabase from its provider whenever get() runs. Both create overloads end in the same
 * constructor, and the static provideChannelTypeDao performs the module call plus the null guard.
 */
package ai.taldatec.app.data.local.database.di;

import ai.taldatec.app.data.local.dao.ChannelTypeDao;
import ai.taldatec.app.data.local.database.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is metadata; get() still calls the module every time.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class DatabaseModule_ProvideChannelTypeDaoFactory implements Factory<ChannelTypeDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideChannelTypeDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ChannelTypeDao get() {
    return provideChannelTypeDao(module, databaseProvider.get());
  }

  /**
   * A javax.inject provider is accepted here and wrapped with Providers.asDaggerProvider.
   */
  public static DatabaseModule_ProvideChannelTypeDaoFactory create(DatabaseModule module,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideChannelTypeDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideChannelTypeDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideChannelTypeDaoFactory(module, databaseProvider);
  }

  /**
   * Throws when the module returns null instead of passing null on.
   */
  public static ChannelTypeDao provideChannelTypeDao(DatabaseModule instance,
      AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideChannelTypeDao(database));
  }
}
