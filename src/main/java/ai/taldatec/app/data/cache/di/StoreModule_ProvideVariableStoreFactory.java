/*
 * Supplies VariableStore instances: get() resolves the Context and forwards it to
 * StoreModule.provideVariableStore, which builds the store. The Singleton scope and the
 * application-context qualifier are recorded as annotation metadata only. No instance is cached
 * here, so each get() invokes the module method anew.
 */
package ai.taldatec.app.data.cache.di;

import ai.taldatec.app.data.cache.store.VariableStore;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class StoreModule_ProvideVariableStoreFactory implements Factory<VariableStore> {
  private final StoreModule module;

  private final Provider<Context> contextProvider;

  public StoreModule_ProvideVariableStoreFactory(StoreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public VariableStore get() {
    return provideVariableStore(module, contextProvider.get());
  }

  public static StoreModule_ProvideVariableStoreFactory create(StoreModule module,
      javax.inject.Provider<Context> contextProvider) {
    // Both create overloads reach the same constructor; this one first converts the
    // javax.inject.Provider with Providers.asDaggerProvider.
    return new StoreModule_ProvideVariableStoreFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static StoreModule_ProvideVariableStoreFactory create(StoreModule module,
      Provider<Context> contextProvider) {
    return new StoreModule_ProvideVariableStoreFactory(module, contextProvider);
  }

  public static VariableStore provideVariableStore(StoreModule instance, Context context) {
    // Static, so a caller holding a module and a Context can get a null-checked store without a
    // factory; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideVariableStore(context));
  }
}
