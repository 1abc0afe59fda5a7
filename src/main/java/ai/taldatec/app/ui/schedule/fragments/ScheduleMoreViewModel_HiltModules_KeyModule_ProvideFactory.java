/*
 * Dagger factory for the key-set entry of JobConfigViewModel; provide forwards the constant true
 * from ScheduleMoreViewModel_HiltModules.KeyModule, and get boxes it.
 */
package ai.taldatec.app.ui.schedule.fragments;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ScheduleMoreViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScheduleMoreViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScheduleMoreViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holding the singleton in a nested class delays its construction until create first reads it,
   * and later calls reuse that one instance.
   */
  public static final class InstanceHolder {
    static final ScheduleMoreViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScheduleMoreViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
