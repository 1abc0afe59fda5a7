/*
 * Dagger factory for PersistentStore. Each get call requests a Context from the provider, which
 * the qualifier metadata marks as the application context, calls
 * StoreModule.providePersistentStore with it and throws if the module returns null. Nothing is
 * cached in this class, so the module runs on every get call. The singleton scope appears only as
 * metadata. SettingsManager's factory also depends on a PersistentStore provider.
 */
package ai.taldatec.app.data.cache.di;

import ai.taldatec.app.data.cache.store.PersistentStore;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext"})
@DaggerGenerated
public final class StoreModule_ProvidePersistentStoreFactory implements Factory<PersistentStore> {
   // Stored as a provider so the Context is resolved on demand at each get call.
   private final Provider<Context> contextProvider;
   private final StoreModule module;

   public StoreModule_ProvidePersistentStoreFactory(StoreModule module, Provider<Context> contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   // Converts a javax.inject.Provider with Providers.asDaggerProvider so both create overloads
   // build the same kind of factory.
   public static StoreModule_ProvidePersistentStoreFactory create(StoreModule module, javax.inject.Provider<Context> contextProvider) {
      return new StoreModule_ProvidePersistentStoreFactory(module, Providers.asDaggerProvider(contextProvider));
   }

   public static StoreModule_ProvidePersistentStoreFactory create(StoreModule module, Provider<Context> contextProvider) {
      return new StoreModule_ProvidePersistentStoreFactory(module, contextProvider);
   }

   // A null from the module makes checkNotNullFromProvides throw here rather than return it.
   public static PersistentStore providePersistentStore(StoreModule module, Context context) {
      return Preconditions.checkNotNullFromProvides(module.providePersistentStore(context));
   }

   // Looks up the Context, then defers to the static method and its null check.
   public PersistentStore get() {
      return providePersistentStore(this.module, this.contextProvider.get());
   }
}
