/*
 * Builds an ExecutionRepository for the dependency graph by pulling one AppDatabase from the
 * main-qualified provider and one from the backup-qualified provider, then handing both to
 * ExecutionModule.provideExecutionRepository. The instance `get()` and the static
 * `provideExecutionRepository` share the same path, so code without providers can call the static
 * form directly. The singleton scope metadata is only a description; this factory keeps no cached
 * repository itself.
 */
package ai.taldatec.app.data.repository.di;

import ai.taldatec.app.data.local.database.AppDatabase;
import ai.taldatec.app.data.repository.ExecutionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"ai.taldatec.app.data.local.database.di.qualifiers.MainDatabase", "ai.taldatec.app.data.local.database.di.qualifiers.BackupDatabase"})
@DaggerGenerated
public final class ExecutionModule_ProvideExecutionRepositoryFactory implements Factory<ExecutionRepository> {
  private final ExecutionModule module;

  private final Provider<AppDatabase> mainDatabaseProvider;

  // Has the same type as the main provider, so only the qualifier passed in by the graph tells the
  // two databases apart.
  private final Provider<AppDatabase> backupDatabaseProvider;

  public ExecutionModule_ProvideExecutionRepositoryFactory(ExecutionModule module,
      Provider<AppDatabase> mainDatabaseProvider, Provider<AppDatabase> backupDatabaseProvider) {
    this.module = module;
    this.mainDatabaseProvider = mainDatabaseProvider;
    this.backupDatabaseProvider = backupDatabaseProvider;
  }

  @Override
  public ExecutionRepository get() {
    // Main is read before backup to match the module method's parameter order; because both are
    // AppDatabase, swapping them would compile and quietly exchange the databases.
    return provideExecutionRepository(module, mainDatabaseProvider.get(), backupDatabaseProvider.get());
  }

  public static ExecutionModule_ProvideExecutionRepositoryFactory create(ExecutionModule module,
      javax.inject.Provider<AppDatabase> mainDatabaseProvider,
      javax.inject.Provider<AppDatabase> backupDatabaseProvider) {
    // Wraps plain javax.inject providers with Providers.asDaggerProvider so both overloads end up
    // storing Dagger providers.
    return new ExecutionModule_ProvideExecutionRepositoryFactory(module, Providers.asDaggerProvider(mainDatabaseProvider), Providers.asDaggerProvider(backupDatabaseProvider));
  }

  public static ExecutionModule_ProvideExecutionRepositoryFactory create(ExecutionModule module,
      Provider<AppDatabase> mainDatabaseProvider, Provider<AppDatabase> backupDatabaseProvider) {
    return new ExecutionModule_ProvideExecutionRepositoryFactory(module, mainDatabaseProvider, backupDatabaseProvider);
  }

  public static ExecutionRepository provideExecutionRepository(ExecutionModule instance,
      AppDatabase mainDatabase, AppDatabase backupDatabase) {
    // checkNotNullFromProvides turns a null return from the module into an immediate
    // NullPointerException instead of injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideExecutionRepository(mainDatabase, backupDatabase));
  }
}
