/*
 * Builds the AppDatabase bound under the BackupDatabase qualifier, asking
 * DatabaseModule.provideBackupDatabase for it with the application Context obtained from the
 * provider when get() runs. It shares its return type with the main database factory, so only the
 * qualifier keeps the two bindings apart.
 */
package ai.taldatec.app.data.local.database.di;

import ai.taldatec.app.data.local.database.AppDatabase;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton is recorded as metadata only; this class holds no database between get() calls.
 */
@DaggerGenerated
@QualifierMetadata({"ai.taldatec.app.data.local.database.di.qualifiers.BackupDatabase",
    "dagger.hilt.android.qualifiers.ApplicationContext"})
@ScopeMetadata("javax.inject.Singleton")
public final class DatabaseModule_ProvideBackupDatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideBackupDatabaseFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideBackupDatabase(module, contextProvider.get());
  }

  // Wraps a javax.inject provider via Providers.asDaggerProvider.
  public static DatabaseModule_ProvideBackupDatabaseFactory create(DatabaseModule module,
      javax.inject.Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideBackupDatabaseFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static DatabaseModule_ProvideBackupDatabaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideBackupDatabaseFactory(module, contextProvider);
  }

  // Called by get() and usable directly; a null from the module throws rather than being returned.
  public static AppDatabase provideBackupDatabase(DatabaseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideBackupDatabase(context));
  }
}
