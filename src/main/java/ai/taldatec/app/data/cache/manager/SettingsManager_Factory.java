/*
 * Builds SettingsManager objects by calling its constructor with a Context, a SettingStore and a
 * PersistentStore taken from three providers. Unlike the StoreModule factories, it goes through no
 * module method. Its empty ScopeMetadata marks the binding as unscoped, so each get() creates a
 * new SettingsManager. The Context parameter carries the application-context qualifier.
 */
package ai.taldatec.app.data.cache.manager;

import ai.taldatec.app.data.cache.store.PersistentStore;
import ai.taldatec.app.data.cache.store.SettingStore;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SettingsManager_Factory implements Factory<SettingsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<SettingStore> settingStoreProvider;

  private final Provider<PersistentStore> persistentStoreProvider;

  public SettingsManager_Factory(Provider<Context> contextProvider,
      Provider<SettingStore> settingStoreProvider,
      Provider<PersistentStore> persistentStoreProvider) {
    this.contextProvider = contextProvider;
    this.settingStoreProvider = settingStoreProvider;
    this.persistentStoreProvider = persistentStoreProvider;
  }

  @Override
  public SettingsManager get() {
    // Each call queries all three providers again, left to right; whether they return shared or
    // new objects is up to the providers passed in.
    return newInstance(contextProvider.get(), settingStoreProvider.get(), persistentStoreProvider.get());
  }

  public static SettingsManager_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<SettingStore> settingStoreProvider,
      javax.inject.Provider<PersistentStore> persistentStoreProvider) {
    return new SettingsManager_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(settingStoreProvider), Providers.asDaggerProvider(persistentStoreProvider));
  }

  public static SettingsManager_Factory create(Provider<Context> contextProvider,
      Provider<SettingStore> settingStoreProvider,
      Provider<PersistentStore> persistentStoreProvider) {
    return new SettingsManager_Factory(contextProvider, settingStoreProvider, persistentStoreProvider);
  }

  public static SettingsManager newInstance(Context context, SettingStore settingStore,
      PersistentStore persistentStore) {
    // No null check is needed here because a constructor call cannot yield null.
    return new SettingsManager(context, settingStore, persistentStore);
  }
}
