/*
 * Dagger factory that supplies the Boolean for SysMonitorViewModel's entry in the Hilt view model
 * key set. get() and the static provide() both delegate to KeyModule.provide(), so the value is
 * always true.
 */
package ai.taldatec.app.ui.sysmonitor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Stateless factory for SysMonitorViewModel's key-set entry; create() always returns the one instance held in
 * InstanceHolder.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SysMonitorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SysMonitorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SysMonitorViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * INSTANCE is built once, when create() first touches InstanceHolder, because Java initializes
     * a nested class only on first use.
     */
    static final SysMonitorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SysMonitorViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
