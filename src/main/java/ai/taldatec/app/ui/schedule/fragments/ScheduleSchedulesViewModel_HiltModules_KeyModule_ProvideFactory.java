/*
 * Dagger factory producing the key-set value for ScheduleViewModel; get and provide both return
 * the true that ScheduleSchedulesViewModel_HiltModules.KeyModule.provide gives.
 */
package ai.taldatec.app.ui.schedule.fragments;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ScheduleSchedulesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScheduleSchedulesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScheduleSchedulesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The instance lives in this nested class so it is built only on first use through create, and
   * each later call returns the same object.
   */
  public static final class InstanceHolder {
    static final ScheduleSchedulesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScheduleSchedulesViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
