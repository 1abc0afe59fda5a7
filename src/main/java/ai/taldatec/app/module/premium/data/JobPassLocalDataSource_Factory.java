/*
 * Builds JobPassLocalDataSource instances from two AppDatabase providers, one qualified
 * MainDatabase and the other BackupDatabase. Both providers have the same type, so only their
 * position tells them apart: the first argument is the main database and the second is the backup.
 * Swapping them would compile and quietly give the data source the wrong database. get resolves
 * both on each call and passes them to newInstance. The singleton scope is only recorded for the
 * graph; nothing here caches.
 */
package ai.taldatec.app.module.premium.data;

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
public final class JobPassLocalDataSource_Factory implements Factory<JobPassLocalDataSource> {
  // Bound to the MainDatabase-qualified database and always passed as the first constructor
  // argument.
  private final Provider<AppDatabase> mainDatabaseProvider;

  // Bound to the BackupDatabase-qualified database and always passed second.
  private final Provider<AppDatabase> backupDatabaseProvider;

  public JobPassLocalDataSource_Factory(Provider<AppDatabase> mainDatabaseProvider,
      Provider<AppDatabase> backupDatabaseProvider) {
    this.mainDatabaseProvider = mainDatabaseProvider;
    this.backupDatabaseProvider = backupDatabaseProvider;
  }

  @Override
  public JobPassLocalDataSource get() {
    // Main is resolved before backup, matching the data source's constructor order.
    return newInstance(mainDatabaseProvider.get(), backupDatabaseProvider.get());
  }

  public static JobPassLocalDataSource_Factory create(
      javax.inject.Provider<AppDatabase> mainDatabaseProvider,
      javax.inject.Provider<AppDatabase> backupDatabaseProvider) {
    // Adapts javax.inject providers to Dagger's Provider type and keeps the main-then-backup
    // argument order.
    return new JobPassLocalDataSource_Factory(Providers.asDaggerProvider(mainDatabaseProvider), Providers.asDaggerProvider(backupDatabaseProvider));
  }

  public static JobPassLocalDataSource_Factory create(
      Provider<AppDatabase> mainDatabaseProvider,
      Provider<AppDatabase> backupDatabaseProvider) {
    return new JobPassLocalDataSource_Factory(mainDatabaseProvider, backupDatabaseProvider);
  }

  public static JobPassLocalDataSource newInstance(AppDatabase mainDatabase,
      AppDatabase backupDatabase) {
    return new JobPassLocalDataSource(mainDatabase, backupDatabase);
  }
}
