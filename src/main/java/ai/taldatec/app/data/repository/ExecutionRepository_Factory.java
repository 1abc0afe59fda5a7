/*
 * Builds ExecutionRepository from two AppDatabase providers, the main one and the backup one,
 * resolving both in get() and passing them to newInstance in that order.
 */
package ai.taldatec.app.data.repository;

import ai.taldatec.app.data.local.database.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is recorded here as metadata only; this factory does no caching itself, so get()
 * still constructs a new repository on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "ai.taldatec.app.data.local.database.di.qualifiers.MainDatabase",
    "ai.taldatec.app.data.local.database.di.qualifiers.BackupDatabase"
})
@DaggerGenerated
public final class ExecutionRepository_Factory implements Factory<ExecutionRepository> {
  // Both providers have the same type, so only the qualifiers and argument position tell main from
  // backup; swapping them still compiles and silently exchanges the two databases.
  private final Provider<AppDatabase> mainDatabaseProvider;

  private final Provider<AppDatabase> backupDatabaseProvider;

  public ExecutionRepository_Factory(Provider<AppDatabase> mainDatabaseProvider,
      Provider<AppDatabase> backupDatabaseProvider) {
    this.mainDatabaseProvider = mainDatabaseProvider;
    this.backupDatabaseProvider = backupDatabaseProvider;
  }

  @Override
  public ExecutionRepository get() {
    // Main is fetched before backup, matching newInstance's parameter order.
    return newInstance(mainDatabaseProvider.get(), backupDatabaseProvider.get());
  }

  public static ExecutionRepository_Factory create(
      javax.inject.Provider<AppDatabase> mainDatabaseProvider,
      javax.inject.Provider<AppDatabase> backupDatabaseProvider) {
    return new ExecutionRepository_Factory(Providers.asDaggerProvider(mainDatabaseProvider), Providers.asDaggerProvider(backupDatabaseProvider));
  }

  public static ExecutionRepository_Factory create(Provider<AppDatabase> mainDatabaseProvider,
      Provider<AppDatabase> backupDatabaseProvider) {
    return new ExecutionRepository_Factory(mainDatabaseProvider, backupDatabaseProvider);
  }

  public static ExecutionRepository newInstance(AppDatabase mainDatabase,
      AppDatabase backupDatabase) {
    return new ExecutionRepository(mainDatabase, backupDatabase);
  }
}
