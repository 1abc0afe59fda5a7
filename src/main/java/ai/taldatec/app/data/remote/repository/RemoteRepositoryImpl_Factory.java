/*
 * Builds RemoteRepositoryImpl instances for Dagger from ten dependency providers. The constructor
 * only stores the providers, and nothing is resolved until get() asks each provider for its value
 * and hands the ten results to newInstance, which calls the repository constructor. The two create
 * overloads differ only in provider type: the javax.inject one wraps every argument with
 * Providers.asDaggerProvider first, and the other passes them through. Because get() always goes
 * through newInstance, each call yields a fresh repository, so any sharing has to come from the
 * providers themselves.
 */
package ai.taldatec.app.data.remote.repository;

import app.backup.DriveBackupManager;

import ai.taldatec.app.data.cache.manager.SubscriptionManager;
import ai.taldatec.app.data.cache.manager.UserManager;
import ai.taldatec.app.data.cache.store.ConfigStore;
import ai.taldatec.app.data.cache.store.PersistentStore;
import ai.taldatec.app.data.cache.store.SettingStore;
import ai.taldatec.app.data.cache.store.VariableStore;
import ai.taldatec.app.data.local.datasource.LocalDataSource;
import ai.taldatec.app.data.remote.datasource.RemoteDataSource;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty scope metadata records an unscoped binding, and the qualifier metadata names the
 * application-context qualifier that one of the inputs carries.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class RemoteRepositoryImpl_Factory implements Factory<RemoteRepositoryImpl> {
  /**
   * Each provider field is fixed at construction and read only inside get(); the field order
   * mirrors the repository constructor's parameter order.
   */
  private final Provider<Context> contextProvider;

  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  private final Provider<LocalDataSource> localDataSourceProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ConfigStore> configStoreProvider;

  private final Provider<SettingStore> settingStoreProvider;

  private final Provider<VariableStore> variableStoreProvider;

  private final Provider<PersistentStore> persistentStoreProvider;

  private final Provider<SubscriptionManager> subscriptionManagerProvider;

  /**
   * Supplies the DriveBackupManager passed as the repository's tenth and last constructor
   * argument.
   */
  private final Provider<DriveBackupManager> backupRestoreCoordinatorProvider;

  /**
   * Stores the providers without calling them, so building the factory builds no dependency, and a
   * provider that would fail only fails when get() runs.
   */
  public RemoteRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<LocalDataSource> localDataSourceProvider,
      Provider<UserManager> userManagerProvider, Provider<ConfigStore> configStoreProvider,
      Provider<SettingStore> settingStoreProvider, Provider<VariableStore> variableStoreProvider,
      Provider<PersistentStore> persistentStoreProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<DriveBackupManager> backupRestoreCoordinatorProvider) {
    this.contextProvider = contextProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.userManagerProvider = userManagerProvider;
    this.configStoreProvider = configStoreProvider;
    this.settingStoreProvider = settingStoreProvider;
    this.variableStoreProvider = variableStoreProvider;
    this.persistentStoreProvider = persistentStoreProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    this.backupRestoreCoordinatorProvider = backupRestoreCoordinatorProvider;
  }

  @Override
  public RemoteRepositoryImpl get() {
    // Calls each provider exactly once per get(), left to right, so one repository costs ten
    // lookups; all ten argument types are distinct, so a misordered argument is caught by the
    // compiler.
    return newInstance(contextProvider.get(), remoteDataSourceProvider.get(), localDataSourceProvider.get(), userManagerProvider.get(), configStoreProvider.get(), settingStoreProvider.get(), variableStoreProvider.get(), persistentStoreProvider.get(), subscriptionManagerProvider.get(), backupRestoreCoordinatorProvider.get());
  }

  /**
   * Entry point for callers holding javax.inject providers: each one is adapted with
   * Providers.asDaggerProvider before it reaches the constructor, keeping the same argument order.
   */
  public static RemoteRepositoryImpl_Factory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<RemoteDataSource> remoteDataSourceProvider,
      javax.inject.Provider<LocalDataSource> localDataSourceProvider,
      javax.inject.Provider<UserManager> userManagerProvider,
      javax.inject.Provider<ConfigStore> configStoreProvider,
      javax.inject.Provider<SettingStore> settingStoreProvider,
      javax.inject.Provider<VariableStore> variableStoreProvider,
      javax.inject.Provider<PersistentStore> persistentStoreProvider,
      javax.inject.Provider<SubscriptionManager> subscriptionManagerProvider,
      javax.inject.Provider<DriveBackupManager> backupRestoreCoordinatorProvider) {
    return new RemoteRepositoryImpl_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(remoteDataSourceProvider), Providers.asDaggerProvider(localDataSourceProvider), Providers.asDaggerProvider(userManagerProvider), Providers.asDaggerProvider(configStoreProvider), Providers.asDaggerProvider(settingStoreProvider), Providers.asDaggerProvider(variableStoreProvider), Providers.asDaggerProvider(persistentStoreProvider), Providers.asDaggerProvider(subscriptionManagerProvider), Providers.asDaggerProvider(backupRestoreCoordinatorProvider));
  }

  /**
   * Overload for callers that already hold Dagger providers; they are passed to the constructor
   * unchanged.
   */
  public static RemoteRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<LocalDataSource> localDataSourceProvider,
      Provider<UserManager> userManagerProvider, Provider<ConfigStore> configStoreProvider,
      Provider<SettingStore> settingStoreProvider, Provider<VariableStore> variableStoreProvider,
      Provider<PersistentStore> persistentStoreProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<DriveBackupManager> backupRestoreCoordinatorProvider) {
    return new RemoteRepositoryImpl_Factory(contextProvider, remoteDataSourceProvider, localDataSourceProvider, userManagerProvider, configStoreProvider, settingStoreProvider, variableStoreProvider, persistentStoreProvider, subscriptionManagerProvider, backupRestoreCoordinatorProvider);
  }

  /**
   * Builds the repository directly from ready values and bypasses the providers; get() routes
   * through here, so both paths construct it the same way.
   */
  public static RemoteRepositoryImpl newInstance(Context context,
      RemoteDataSource remoteDataSource, LocalDataSource localDataSource,
      UserManager userManager, ConfigStore configStore, SettingStore settingStore,
      VariableStore variableStore, PersistentStore persistentStore,
      SubscriptionManager subscriptionManager, DriveBackupManager backupRestoreCoordinator) {
    return new RemoteRepositoryImpl(context, remoteDataSource, localDataSource, userManager, configStore, settingStore, variableStore, persistentStore, subscriptionManager, backupRestoreCoordinator);
  }
}
