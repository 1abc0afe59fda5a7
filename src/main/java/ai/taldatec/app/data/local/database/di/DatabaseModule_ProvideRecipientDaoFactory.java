/*
 * Supplies RecipientDao objects for injection by asking DatabaseModule.provideRecipientDao, with
 * an AppDatabase obtained from a provider. get() reads the provider on each call, then goes
 * through the static provideRecipientDao, which calls the module and throws on null. Nothing is
 * cached in this class, so instance sharing depends on the code that holds the factory.
 */
package ai.taldatec.app.data.local.database.di;

import ai.taldatec.app.data.local.dao.RecipientDao;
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
public final class DatabaseModule_ProvideRecipientDaoFactory implements Factory<RecipientDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideRecipientDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RecipientDao get() {
    // Obtains the database per call, so the provider is not read until a DAO is actually
    // requested.
    return provideRecipientDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideRecipientDaoFactory create(DatabaseModule module,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    // Turns a javax.inject.Provider into Dagger's Provider before construction.
    return new DatabaseModule_ProvideRecipientDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideRecipientDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    // The Dagger Provider overload passes the provider through unchanged.
    return new DatabaseModule_ProvideRecipientDaoFactory(module, databaseProvider);
  }

  public static RecipientDao provideRecipientDao(DatabaseModule instance, AppDatabase database) {
    // Guards against a null return from the module by throwing rather than returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideRecipientDao(database));
  }
}
