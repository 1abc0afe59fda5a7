/*
 * Provides RecipientGroupDao instances through DatabaseModule.provideRecipientGroupDao, using an
 * AppDatabase taken from a stored provider. get() fetches the database first and then passes it to
 * the static helper. The helper performs the module call and turns a null result into an
 * exception. The factory holds no DAO, so each call reaches the module again.
 */
package ai.taldatec.app.data.local.database.di;

import ai.taldatec.app.data.local.dao.RecipientGroupDao;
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
public final class DatabaseModule_ProvideRecipientGroupDaoFactory implements Factory<RecipientGroupDao> {
  /**
   * Module that actually constructs the RecipientGroupDao; the same instance serves every get().
   */
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideRecipientGroupDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RecipientGroupDao get() {
    // The database provider is read on each call, deferring database access until a DAO is needed.
    return provideRecipientGroupDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideRecipientGroupDaoFactory create(DatabaseModule module,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    // Adapts a javax.inject.Provider to Dagger's Provider type for the shared constructor.
    return new DatabaseModule_ProvideRecipientGroupDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideRecipientGroupDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideRecipientGroupDaoFactory(module, databaseProvider);
  }

  public static RecipientGroupDao provideRecipientGroupDao(DatabaseModule instance,
      AppDatabase database) {
    // Rejects a null result from the module with an exception, so injected code never receives
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideRecipientGroupDao(database));
  }
}
