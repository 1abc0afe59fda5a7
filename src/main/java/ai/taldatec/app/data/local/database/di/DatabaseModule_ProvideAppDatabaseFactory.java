/*
 * Provides the AppDatabase marked with the MainDatabase qualifier by passing an application
 * Context, taken from its provider on each get(), to DatabaseModule.provideAppDatabase. The static
 * provideAppDatabase rejects a null database, and the create overloads accept either Dagger or
 * javax.inject providers.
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
 * Both qualifiers are listed because the result carries MainDatabase while the Context dependency
 * carries ApplicationContext; the backup factory returns the same AppDatabase type under a
 * different qualifier.
 */
@DaggerGenerated
@QualifierMetadata({"ai.taldatec.app.data.local.database.di.qualifiers.MainDatabase",
    "dagger.hilt.android.qualifiers.ApplicationContext"})
@ScopeMetadata("javax.inject.Singleton")
public final class DatabaseModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;

  // Resolved inside get(), so constructing the factory does not touch the Context.
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideAppDatabaseFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(module, contextProvider.get());
  }

  public static DatabaseModule_ProvideAppDatabaseFactory create(DatabaseModule module,
      javax.inject.Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideAppDatabaseFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static DatabaseModule_ProvideAppDatabaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideAppDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase provideAppDatabase(DatabaseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase(context));
  }
}
