/*
 * Builds PowerToolSessionLocalDataSource instances from two AppDatabase providers, qualified
 * MainDatabase and BackupDatabase. Because the two providers share a type, argument position is
 * the only thing that distinguishes them: the main database goes first and the backup second.
 * Reversing them would compile and point session reads and writes at the other database. get
 * resolves both providers on each call and forwards them to newInstance. The singleton scope is
 * only recorded for the graph; this class keeps no instance.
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
public final class PowerToolSessionLocalDataSource_Factory implements Factory<PowerToolSessionLocalDataSource> {
  // Holds the MainDatabase-qualified provider and feeds the first constructor argument.
  private final Provider<AppDatabase> mainDatabaseProvider;

  // Holds the BackupDatabase-qualified provider and feeds the second constructor argument.
  private final Provider<AppDatabase> backupDatabaseProvider;

  public PowerToolSessionLocalDataSource_Factory(Provider<AppDatabase> mainDatabaseProvider,
      Provider<AppDatabase> backupDatabaseProvider) {
    this.mainDatabaseProvider = mainDatabaseProvider;
    this.backupDatabaseProvider = backupDatabaseProvider;
  }

  @Override
  public PowerToolSessionLocalDataSource get() {
    // The main database is resolved before the backup, and both are resolved again on each call.
    return newInstance(mainDatabaseProvider.get(), backupDatabaseProvider.get());
  }

  public static PowerToolSessionLocalDataSource_Factory create(
      javax.inject.Provider<AppDatabase> mainDatabaseProvider,
      javax.inject.Provider<AppDatabase> backupDatabaseProvider) {
    // Wraps javax.inject providers as Dagger providers while keeping the same main-then-backup
    // order.
    return new PowerToolSessionLocalDataSource_Factory(Providers.asDaggerProvider(mainDatabaseProvider), Providers.asDaggerProvider(backupDatabaseProvider));
  }

  public static PowerToolSessionLocalDataSource_Factory create(
      Provider<AppDatabase> mainDatabaseProvider,
      Provider<AppDatabase> backupDatabaseProvider) {
    return new PowerToolSessionLocalDataSource_Factory(mainDatabaseProvider, backupDatabaseProvider);
  }

  public static PowerToolSessionLocalDataSource newInstance(AppDatabase mainDatabase,
      AppDatabase backupDatabase) {
    // The only place the constructor is called, so the argument order is fixed here.
    return new PowerToolSessionLocalDataSource(mainDatabase, backupDatabase);
  }
}
