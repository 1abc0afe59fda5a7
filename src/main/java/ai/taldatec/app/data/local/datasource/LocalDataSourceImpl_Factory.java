/*
 * Builds LocalDataSourceImpl objects from two AppDatabase providers, one for the main database and
 * one for the backup database. Each get call pulls one database from each provider and hands both
 * to newInstance, which calls the constructor directly. The static create overloads only wrap and
 * store providers, so they can run before any database exists.
 */
package ai.taldatec.app.data.local.datasource;

import ai.taldatec.app.data.local.database.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is listed, and get keeps nothing between calls, so every get builds a new
 * LocalDataSourceImpl.
 */
@ScopeMetadata
@QualifierMetadata({"ai.taldatec.app.data.local.database.di.qualifiers.MainDatabase", "ai.taldatec.app.data.local.database.di.qualifiers.BackupDatabase"})
@DaggerGenerated
public final class LocalDataSourceImpl_Factory implements Factory<LocalDataSourceImpl> {
    private final Provider<AppDatabase> mainDatabaseProvider;

    private final Provider<AppDatabase> backupDatabaseProvider;

    // Both parameters share the AppDatabase type, so only their position tells the main database
    // from the backup; swapping arguments here or in newInstance would compile and quietly swap
    // the two databases.
    public LocalDataSourceImpl_Factory(Provider<AppDatabase> mainDatabaseProvider,
            Provider<AppDatabase> backupDatabaseProvider) {
        this.mainDatabaseProvider = mainDatabaseProvider;
        this.backupDatabaseProvider = backupDatabaseProvider;
    }

    @Override
    public LocalDataSourceImpl get() {
        return newInstance(mainDatabaseProvider.get(), backupDatabaseProvider.get());
    }

    public static LocalDataSourceImpl_Factory create(
            javax.inject.Provider<AppDatabase> mainDatabaseProvider,
            javax.inject.Provider<AppDatabase> backupDatabaseProvider) {
        return new LocalDataSourceImpl_Factory(Providers.asDaggerProvider(mainDatabaseProvider), Providers.asDaggerProvider(backupDatabaseProvider));
    }

    public static LocalDataSourceImpl_Factory create(Provider<AppDatabase> mainDatabaseProvider,
            Provider<AppDatabase> backupDatabaseProvider) {
        return new LocalDataSourceImpl_Factory(mainDatabaseProvider, backupDatabaseProvider);
    }

    public static LocalDataSourceImpl newInstance(AppDatabase mainDatabase,
            AppDatabase backupDatabase) {
        return new LocalDataSourceImpl(mainDatabase, backupDatabase);
    }
}
