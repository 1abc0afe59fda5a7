/*
 * Dagger factory that supplies the key-set marker value by delegating to KeyModule.provide. It is
 * stateless, so one shared instance is handed out.
 */
package ai.taldatec.app.ui.filter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class JobFilterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Delegates to the static provide, which returns KeyModule's constant true.
    return provide();
  }

  public static JobFilterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JobFilterViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the singleton until create is first called, relying on JVM
   * class initialization for thread safety.
   */
  public static final class InstanceHolder {
    static final JobFilterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JobFilterViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
