/*
 * Supplies SchedulerBuildRepositoryImpl instances from two AppDatabase providers, one for the main
 * database and one for the backup, as the qualifier metadata lists. get() reads both providers in
 * that order and hands the pair to newInstance, which calls the constructor. The static create
 * overloads wrap javax.inject providers with Providers.asDaggerProvider before storing them.
 */
package ai.taldatec.app.module.scheduler.data;

import ai.taldatec.app.data.local.database.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "ai.taldatec.app.data.local.database.di.qualifiers.MainDatabase",
    "ai.taldatec.app.data.local.database.di.qualifiers.BackupDatabase"
})
@DaggerGenerated
public final class SchedulerBuildRepositoryImpl_Factory implements Factory<SchedulerBuildRepositoryImpl> {
  // Both provider fields share the AppDatabase type, so only their position tells them apart.
  // Swapping the constructor arguments would hand the backup database to the main slot without any
  // compile error.
  private final Provider<AppDatabase> mainDatabaseProvider;

  private final Provider<AppDatabase> backupDatabaseProvider;

  public SchedulerBuildRepositoryImpl_Factory(Provider<AppDatabase> mainDatabaseProvider,
      Provider<AppDatabase> backupDatabaseProvider) {
    this.mainDatabaseProvider = mainDatabaseProvider;
    this.backupDatabaseProvider = backupDatabaseProvider;
  }

  @Override
  public SchedulerBuildRepositoryImpl get() {
    // Main is fetched before backup, and each call fetches again, so the result reflects whatever
    // each provider returns at that moment.
    return newInstance(mainDatabaseProvider.get(), backupDatabaseProvider.get());
  }

  public static SchedulerBuildRepositoryImpl_Factory create(
      javax.inject.Provider<AppDatabase> mainDatabaseProvider,
      javax.inject.Provider<AppDatabase> backupDatabaseProvider) {
    return new SchedulerBuildRepositoryImpl_Factory(Providers.asDaggerProvider(mainDatabaseProvider), Providers.asDaggerProvider(backupDatabaseProvider));
  }

  public static SchedulerBuildRepositoryImpl_Factory create(
      Provider<AppDatabase> mainDatabaseProvider, Provider<AppDatabase> backupDatabaseProvider) {
    return new SchedulerBuildRepositoryImpl_Factory(mainDatabaseProvider, backupDatabaseProvider);
  }

  public static SchedulerBuildRepositoryImpl newInstance(AppDatabase mainDatabase,
      AppDatabase backupDatabase) {
    return new SchedulerBuildRepositoryImpl(mainDatabase, backupDatabase);
  }
}
